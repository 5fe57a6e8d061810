/*
 * Compose dialog content for exporting the current family tree as a PDF. invoke draws a title, a
 * fixed mock-up of a PDF page, a tip and Cancel/Confirm buttons. The dialog flow runs only through
 * the MutableState fields given to the constructor. Confirm hides this dialog and shows the
 * progress dialog. In scope it then calls vm.exportFamilyPdf with the family, persons,
 * relationships and pdfStatus. Afterwards it swaps the progress dialog for the result dialog, with
 * either pdfResultFile or pdfError filled. The preview does not read persons or rels; only the
 * family name is live.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class PdfExportContent(
    private val currentFamily: State<Family?>,
    private val showPdfExportDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showPdfProgressDialog: MutableState<Boolean>,
    private val pdfProgress: MutableState<Int>,
    private val pdfStatus: MutableState<String>,
    private val context: Context,
    private val persons: State<List<PersonCard>>,
    private val vm: MainViewModel,
    private val rels: State<List<Relationship>>,
    private val pdfResultFile: MutableState<File?>,
    private val pdfError: MutableState<String?>,
    private val showPdfResultDialog: MutableState<Boolean>
) {
    /**
     * Reads currentFamily.value while composing, so a change to the family name recomposes the
     * title and preview.
     */
    @Composable
    fun invoke() {
        Column(
           modifier = Modifier.padding(24.dp),
           horizontalAlignment = Alignment.CenterHorizontally
       ) {
           Text("导出族谱 PDF", color = Color(0xFF4D4036), fontSize = 22.sp, fontWeight = FontWeight.Bold)
           Spacer(modifier = Modifier.height(16.dp))
           // When there is no family, the text falls back to a generic label meaning "current
           // family tree". The export button stays enabled in that case.
           val familyName = currentFamily.value?.name ?: "当前族谱"
           Text(
               "将导出「$familyName」的所有人物信息。",
               color = Color(0xFF8A7F7A),
               fontSize = 14.sp
           )
           Spacer(modifier = Modifier.height(24.dp))

           Surface(
               modifier = Modifier.fillMaxWidth(),
               shape = RoundedCornerShape(12.dp),
               color = Color.White,
               border = BorderStroke(1.dp, Color(0xFFEFE8DE))
           ) {
               // The aspect ratio keeps the preview card in a 595:842 proportion, so its height is
               // about 1.415 times its width before the padding.
               Box(
                   modifier = Modifier
                       .fillMaxWidth()
                       .aspectRatio(595f / 842f)
                       .padding(24.dp),
                   contentAlignment = Alignment.TopCenter
               ) {
                   // fillMaxSize makes this column take the whole padded card, and the badge below
                   // is drawn over its top-right corner.
                   Column(modifier = Modifier.fillMaxSize()) {
                       Text(
                           text = familyName,
                           color = Color(0xFF2C2C2E),
                           fontSize = 18.sp,
                           fontWeight = FontWeight.Bold,
                           fontFamily = FontFamily.Serif,
                           modifier = Modifier.fillMaxWidth(),
                           textAlign = TextAlign.Center
                       )
                       Spacer(modifier = Modifier.height(16.dp))
                       // The canvas is 80% of the column width and centred. drawLine spans its
                       // full size.width at y = 0, with a stroke of 6 pixels.
                       Canvas(modifier = Modifier
                           .fillMaxWidth(0.8f)
                           .height(2.dp)
                           .align(Alignment.CenterHorizontally)
                       ) {
                           drawLine(Color(0xFFD4AF37), start = Offset(0f, 0f), end = Offset(size.width, 0f), strokeWidth = 6f)
                       }
                       Spacer(modifier = Modifier.height(24.dp))
                       Text("目  录", color = Color(0xFF2C2C2E), fontWeight = FontWeight.Bold, fontSize = 14.sp, fontFamily = FontFamily.Serif)
                       Spacer(Modifier.height(8.dp))
                       // This is a static table of contents: 11 rows where generation n is paired
                       // with page n. For example, row 3 reads generation 3, then 38 dots, then
                       // page 3. It does not depend on the actual number of generations.
                       val dotCharCount = 38
                       (1..11).forEach { level ->
                           Text("第${level}世 " + "·".repeat(dotCharCount) + " 第${level}页", fontSize = 11.sp, color = Color(0xFF555555), textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp))
                       }
                       Spacer(modifier = Modifier.height(16.dp))
                       Text("第 1 世", color = Color(0xFF2C2C2E), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                       // Hard-coded sample entry used only to illustrate the layout. None of the
                       // persons list is shown here.
                       Text("1代开基始祖王公老祖出生地：北京市\n生卒：1970.1.1 - 2000.1.1", color = Color(0xFF333333), fontSize = 9.sp, lineHeight = 15.sp)
                   }
                   // PDF 格式标签
                   Surface(
                       modifier = Modifier.align(Alignment.TopEnd),
                       color = Color(0xFFE0F2FE),
                       shape = RoundedCornerShape(12.dp)
                   ) {
                       // The Box stacks its children, so this badge overlays the preview column at
                       // its top end rather than taking space below it.
                       Text("PDF 标准格式", color = Color(0xFF059669), fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
                   }
               }
           }
           
           Spacer(Modifier.height(16.dp))
           Surface(
               modifier = Modifier.fillMaxWidth(),
               shape = RoundedCornerShape(12.dp),
               color = Color(0xFFFFF7E6)
           ) {
               // The tip says that on mobile only PDF export is offered, and that long-image
               // export needs the desktop web version.
               Text(
                   "💡 手机端仅支持导出 PDF，如需导出长图请在电脑网页端操作。",
                   modifier = Modifier.padding(12.dp),
                   color = Color(0xFF856404),
                   fontSize = 11.sp
               )
           }
           
           Spacer(Modifier.height(32.dp))
           Row(
               horizontalArrangement = Arrangement.SpaceBetween,
               verticalAlignment = Alignment.CenterVertically,
               modifier = Modifier.fillMaxWidth()
           ) {
               // Cancel only hides the export dialog. No export state is touched.
               TextButton(
                   onClick = {
                       showPdfExportDialog.value = false
                   },
                   modifier = Modifier.weight(1f)
               ) { Text("取消") }
               Spacer(Modifier.width(16.dp))
               // The state changes happen in order, before the coroutine starts. This dialog
               // closes, the progress dialog opens, progress resets to 0 and the status reads
               // "connecting to server". So the progress dialog first shows fresh values rather
               // than leftovers from an earlier export.
               Button(
                   onClick = {
                       showPdfExportDialog.value = false
                       showPdfProgressDialog.value = true
                       pdfProgress.value = 0
                       pdfStatus.value = "正在连接服务器..."

                       scope.launch {
                           try {
                               // pdfStatus is passed as a MutableState, letting the view model
                               // write status text that the progress dialog shows while the export
                               // runs. pdfProgress is not passed and stays at 0 here.
                               val result = vm.exportFamilyPdf(context, currentFamily.value, persons.value, rels.value, pdfStatus)
                               pdfResultFile.value = result
                               // Both branches close the progress dialog and open the result
                               // dialog. They differ only in whether pdfResultFile or pdfError
                               // receives a value.
                               showPdfProgressDialog.value = false
                               showPdfResultDialog.value = true
                           } catch (e: Exception) {
                               // An exception with a null message is stored as a fixed text
                               // meaning "unknown error", so pdfError is never set to null on
                               // failure.
                               pdfError.value = e.message ?: "未知错误"
                               showPdfProgressDialog.value = false
                               showPdfResultDialog.value = true
                           }
                       }
                   },
                   modifier = Modifier
                       .weight(1f)
                       .height(48.dp),
                   shape = RoundedCornerShape(16.dp),
                   colors = ButtonDefaults.buttonColors(
                       containerColor = Color(0xFF4D4036)
                   )
               ) { Text("确认导出") }
           }
       }
    }
}
