/*
 * Holds ready-made Compose content lambdas as values of one object: text labels, icons, spacers,
 * small rows and empty slots. Each value is created once, when the object initialises, and every
 * caller then gets that same instance. There are three shapes: lambdas with no argument, lambdas
 * taking an n1_2 value and lambdas taking a b_2 value. None of the lambdas that take an argument
 * reads it, so the parameter type only decides where each one type-checks. No value holds mutable
 * state or depends on another, so any order of use works, but each must run inside composition
 * because its body calls composable functions.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import b0.b_2

/**
 * Composable content lambdas hoisted into single shared instances.
 */
object ScreenComposableLambdas {

    /**
     * Plain Text with no explicit colour or size, so its look comes from the surrounding theme and
     * local text style. The same label can therefore look different in different hosts.
     */
    internal val RenameLabel: @Composable () -> Unit = { Text("重命名") }

    /**
     * Shows the delete label. It renders the same as DeleteButtonLabel and DeleteButton but takes
     * no parameter, so it fits only slots that expect a no-argument lambda.
     */
    internal val DeleteTextLabel: @Composable () -> Unit = { Text("删除") }

    /**
     * Adds 16dp of width and no height, so it only pushes neighbours apart horizontally.
     * EmptyIconContent further down draws the same gap.
     */
    internal val ImageIconSpacer: @Composable () -> Unit = { Spacer(modifier = Modifier.width(16.dp)) }

    /**
     * Shows the "view star map & genealogy" label at 14sp in StarGold. Size and colour are set
     * here, so a host's text style cannot override them.
     */
    internal val StarMapGenealogyButton: @Composable () -> Unit = {
        Text(
            text = "查看星图&族谱",
            fontSize = 14.sp,
            color = StarGold
        )
    }

    /**
     * The overflow icon has a "more" content description, so accessibility services can announce
     * it even though no text is shown.
     */
    internal val MoreIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, contentDescription = "更多")
    }

    /**
     * Search hint for face names, in TextMuted at 14sp, so the hint reads as secondary next to
     * entered text.
     */
    internal val SearchPersonHint: @Composable () -> Unit = {
        Text(
            text = "搜索人脸名称...",
            color = TextMuted,
            fontSize = 14.sp
        )
    }

    /**
     * contentDescription is null, so screen readers skip this icon and the host field's hint has
     * to carry the meaning. The tint is fixed to AccentIndigo.
     */
    internal val LeadingIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null, tint = AccentIndigo)
    }

    /**
     * Add icon with no description and no size modifier, so it takes Icon's default size and
     * colour.
     */
    internal val PaddedIconContent: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null)
    }

    /**
     * The n1_2 argument is ignored, as in every lambda of this type here. Several later values
     * (CancelActionButton2, CancelButtonContent, CancelTextButtonPlain and others) render exactly
     * this cancel text, yet each is a separate instance.
     */
    internal val CancelLabel: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    // ── Edit icon (indigo tint, 20dp) ──
    internal val EditButton: @Composable (n1_2) -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = "编辑",
            tint = AccentIndigo,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Same delete text as DeleteTextLabel, but this one accepts an n1_2 value, so it fits slots
     * the no-argument version cannot.
     */
    internal val DeleteButtonLabel: @Composable (n1_2) -> Unit = {
        Text("删除")
    }

    /**
     * Ignores its b_2 value and draws a TextMuted divider inset 12dp on each side. The inset keeps
     * the line off the edges of the surrounding item.
     */
    internal val LazyItemDividerLambda: @Composable (b_2) -> Unit = {
        HorizontalDivider(color = TextMuted, modifier = Modifier.padding(horizontal = 12.dp))
    }

    /**
     * Title text for automatic generation numbering.
     */
    internal val AutoGenerateGenerationsTextContent: @Composable () -> Unit = {
        Text("自动生成世代")
    }

    /**
     * Shows a question asking whether to regenerate generation data that already exists in the
     * family tree. It is plain text with inherited style.
     */
    internal val AutoGenerateGenerationLabel: @Composable () -> Unit = {
        Text("族谱中已有世代信息，确定要重新自动生成吗？")
    }

    /**
     * A 4dp vertical gap usable in b_2 slots. It adds height only.
     */
    internal val SpacerItem: @Composable (b_2) -> Unit = {
        Spacer(modifier = Modifier.height(4.dp))
    }

    /**
     * Another cancel label, identical in output to CancelLabel but a distinct object, so swapping
     * one for the other changes the reference but not what is drawn.
     */
    internal val CancelActionButton2: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Delete text with inherited colour. DeleteButtonContent and DeleteButton2 show the same word
     * in AccentRed instead.
     */
    internal val DeleteButton: @Composable (n1_2) -> Unit = {
        Text("删除")
    }

    // ── LinearProgressIndicator + label (AI 编织处理中) ──
    internal val ProgressNoticeContent: @Composable () -> Unit = {
        Column {
            // The progress lambda always returns 0f, so the bar shows only its DeepSpace track and
            // no filled portion. Full width makes it span the Column.
            LinearProgressIndicator(
                progress = { 0f },
                modifier = Modifier.fillMaxWidth(),
                color = AccentIndigo,
                trackColor = DeepSpace
            )
            // An 8dp gap separates the bar from the status text below it.
            Spacer(modifier = Modifier.height(8.dp))
            // White 14sp status text ("AI weaving in progress"). The white is fixed here, so it
            // does not follow the theme.
            Text("AI 编织处理中...", fontSize = 14.sp, color = Color.White)
        }
    }

    /**
     * Cancel text in AccentBlue. CancelButtonBlueC and CancelButtonBlueD render the same, while
     * CancelButtonBlue draws it without a parameter.
     */
    internal val CancelButtonBlueB: @Composable (n1_2) -> Unit = {
        Text("取消", color = AccentBlue)
    }

    /**
     * Confirm-export label in StarGold.
     */
    internal val ConfirmExportButtonContent: @Composable (n1_2) -> Unit = {
        Text("确认导出", color = StarGold)
    }

    internal val CancelButtonContent: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val DeleteButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text("删除")
    }

    /**
     * Person-name placeholder in TextMuted, so it reads as a hint rather than a value.
     */
    internal val NamePlaceholderTextLambda: @Composable () -> Unit = {
        Text("人物姓名", color = TextMuted)
    }

    /**
     * Draws nothing. It supplies a lambda where one is expected but no content should appear.
     */
    internal val EmptyLeadingIconLambda: @Composable () -> Unit = {}

    /**
     * Reserves a 24dp square, the default Material icon size, so alignment stays the same as with
     * an icon present while nothing is shown.
     */
    internal val PlaceholderIcon: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(24.dp))
    }

    /**
     * Close label with inherited style. CloseTextButton, CloseButtonContent, CloseTextButton3 and
     * CloseTextButton4 render the same text.
     */
    internal val CloseButton: @Composable (n1_2) -> Unit = {
        Text("关闭")
    }

    internal val CancelTextButtonPlain: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Start-backup label.
     */
    internal val StartBackupButton: @Composable (n1_2) -> Unit = {
        Text("开始备份")
    }

    // ── Icon + text "从本地导入文件" ──
    internal val ImportLocalFileContent: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An 18dp add icon, smaller than Icon's default, so it sits closer to the text height.
            Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
            // An 8dp gap between the icon and the import-local-file text. The Row centres both
            // vertically.
            Spacer(Modifier.width(8.dp))
            Text("从本地导入文件")
        }
    }

    internal val CancelTextButtonContent: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Shows the prohibited-operations heading with the bodyMedium style.
     * ProhibitedOperationsContent2 and ForbiddenOperationsContent show the same string without a
     * style, so those follow the host's text style instead.
     */
    internal val ProhibitedOperationsContent: @Composable () -> Unit = {
        Text("禁止操作区域（3项）", style = MaterialTheme.typography.bodyMedium)
    }

    internal val CancelTextButtonContentD: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * The text comes from a Unicode-escaped literal. Kotlin resolves the escapes at compile time,
     * so they must stay exact when edited.
     */
    internal val CreateFamilyTreeButtonContent: @Composable (n1_2) -> Unit = {
        Text("\u521B\u5EFA\u65CF\u8C31")
    }

    /**
     * Family surname label.
     */
    internal val FamilyNameLabelText: @Composable () -> Unit = {
        Text("家族姓氏")
    }

    internal val CancelButtonLabel2: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val CancelTextButton2: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Calls ManualInputSection with its colours passed explicitly and full width.
     * ManualInputSectionSlot further down calls it with no arguments, so the two can render with
     * different colours.
     */
    internal val AddPersonPanel: @Composable () -> Unit = {
        ManualInputSection(
            spaceColor = DeepSpace,
            surfaceColor = CosmicSurface,
            surfaceVariantColor = StarDistant,
            textPrimaryColor = TextPrimaryColor,
            textSecondaryColor = TextSecondaryColor,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Despite the name, no grey colour is set; the text takes the inherited colour.
     */
    internal val GrayCancelTextButton: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val CancelTextButtonAlt: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Confirm-generate-generations label.
     */
    internal val ConfirmGenerateButton: @Composable (n1_2) -> Unit = {
        Text("确认生成世代")
    }

    /**
     * No-parameter cancel in AccentBlue, for slots that expect a no-argument lambda.
     */
    internal val CancelButtonBlue: @Composable () -> Unit = {
        Text("取消", color = AccentBlue)
    }

    // ── Text label "起始年份" ──
    internal val StartYearLabel2: @Composable () -> Unit = {
        Text("起始年份")
    }

    /**
     * Renders only the character for "year", not an end-year phrase. EndYearLabel below renders
     * the same.
     */
    internal val EndYearLabel2: @Composable () -> Unit = {
        Text("年")
    }

    // ── Text "描述" ──
    internal val DescriptionLabelContent: @Composable () -> Unit = {
        Text("描述")
    }

    /**
     * Renders the cancel text, not a detail label.
     */
    internal val DetailContentLabel: @Composable () -> Unit = {
        Text("取消")
    }

    /**
     * Cancel with a space between its two characters. CancelActionButton near the end uses the
     * same spacing in TextMuted.
     */
    internal val CancelTextButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text("取 消")
    }

    /**
     * Save text, spaced like the cancel label above, fixed at Medium weight and 16sp so it stands
     * out against the plain cancel label.
     */
    internal val SaveButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text(
            text = "保 存",
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp
        )
    }

    // ── Text("事件类型") ──
    internal val EventTypeLabelLambda: @Composable () -> Unit = {
        Text("事件类型")
    }

    /**
     * Same output as StartYearLabel2 but a separate instance.
     */
    internal val StartYearLabel: @Composable () -> Unit = {
        Text("起始年份")
    }

    internal val EndYearLabel: @Composable () -> Unit = {
        Text("年")
    }

    // ── Description text: Text("描述") ──
    internal val DescriptionLabel: @Composable () -> Unit = {
        Text("描述")
    }

    /**
     * Description text in TextSecondary. DescriptionLabel and DescriptionLabelContent show the
     * same word in the inherited colour.
     */
    internal val DetailContentText: @Composable () -> Unit = {
        Text(text = "描述", color = TextSecondary)
    }

    /**
     * Cancel in TextMuted. CancelButtonGray, CancelButtonGrayB, CancelTextButtonMuted and
     * CancelButton2 render identically.
     */
    internal val CancelButtonLabel: @Composable (n1_2) -> Unit = {
        Text("取消", color = TextMuted)
    }

    internal val AddButtonContent: @Composable (n1_2) -> Unit = {
        Text("添加")
    }

    internal val CancelTextButtonContentC: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Renders the plain confirm word in StarGold; no delete wording appears in the text.
     */
    internal val ConfirmDeleteButtonContent: @Composable (n1_2) -> Unit = {
        Text("确认", color = StarGold)
    }

    /**
     * Icons.Default.ArrowBack is the non-mirrored variant, so it points the same way in
     * right-to-left layouts. BackLabel below uses the AutoMirrored icon, which flips.
     */
    internal val BackButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
    }

    /**
     * Edit icon at default size and colour. EditButton above sets a 20dp size and AccentIndigo
     * tint instead.
     */
    internal val EditButtonIconContent: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = "编辑")
    }

    /**
     * Draws a delete icon, not text, with a description so it is still announced.
     */
    internal val DeleteIconText: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = "删除")
    }

    /**
     * Confirm-generation label in StarGold.
     */
    internal val ConfirmGenerationButton: @Composable (n1_2) -> Unit = {
        Text("确认生成", color = StarGold)
    }

    internal val AddTextButton: @Composable (n1_2) -> Unit = {
        Text("添加")
    }

    /**
     * Label for the button that asks AI to generate a person's biography.
     */
    internal val GenerateBiographyButton: @Composable (n1_2) -> Unit = {
        Text("AI 生成人物简介")
    }

    internal val EditButton2: @Composable (n1_2) -> Unit = {
        Text("编辑")
    }

    /**
     * Same icon as DeleteIconText but typed for n1_2 slots.
     */
    internal val DeleteIconButton: @Composable (n1_2) -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = "删除")
    }

    internal val CancelButtonGray: @Composable (n1_2) -> Unit = {
        Text("取消", color = TextMuted)
    }

    internal val CancelButtonGrayB: @Composable (n1_2) -> Unit = {
        Text("取消", color = TextMuted)
    }

    /**
     * Delete in AccentRed. DeleteButton2 renders identically.
     */
    internal val DeleteButtonContent: @Composable (n1_2) -> Unit = {
        Text("删除", color = AccentRed)
    }

    internal val ProhibitedOperationsContent2: @Composable () -> Unit = {
        Text("禁止操作区域（3项）")
    }

    /**
     * "Got it" label with inherited colour. GotItButton renders the same; GotItConfirmButton and
     * GotItButton2 add a colour.
     */
    internal val AcknowledgeButtonContent: @Composable (n1_2) -> Unit = {
        Text("知道了")
    }

    internal val CancelSecondaryLabelLambda: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Confirm-and-continue label in StarGold.
     */
    internal val ConfirmTextButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text("确认并继续", color = StarGold)
    }

    internal val CancelButtonContent2: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val SaveButton: @Composable (n1_2) -> Unit = {
        Text("保存")
    }

    internal val CloseTextButton: @Composable (n1_2) -> Unit = {
        Text("关闭")
    }

    internal val DeleteButton2: @Composable (n1_2) -> Unit = {
        Text("删除", color = AccentRed)
    }

    internal val GotItButton: @Composable (n1_2) -> Unit = {
        Text("知道了")
    }

    /**
     * Empty n1_2 slot. BlankRowContent2 to BlankRowContent5 further down are identical but
     * separate instances.
     */
    internal val BlankRowContent1: @Composable (n1_2) -> Unit = {}

    // ── Text "+ 添加照片" ──
    internal val AddPhotoLabel: @Composable () -> Unit = {
        Text("+ 添加照片")
    }

    // ── Text "辈分:" ──
    internal val NewGenerationLabel: @Composable () -> Unit = {
        Text("辈分:")
    }

    // ── Text "生父:" ──
    internal val NewFatherLabel: @Composable () -> Unit = {
        Text("生父:")
    }

    // ── Text "生母:" ──
    internal val NewMotherLabel: @Composable () -> Unit = {
        Text("生母:")
    }

    // ── Text "性别:" ──
    internal val NewGenderLabel: @Composable () -> Unit = {
        Text("性别:")
    }

    // ── Text content: "男" ──
    internal val MaleLabelContent: @Composable () -> Unit = {
        Text("男")
    }

    // ── Text content: "女" ──
    internal val FemaleLabelContent: @Composable () -> Unit = {
        Text("女")
    }

    /**
     * BlankContent1 through BlankContent18 all draw nothing. Each is its own instance, so using
     * them interchangeably changes only the reference passed.
     */
    internal val BlankContent1: @Composable () -> Unit = {}

    internal val BlankContent2: @Composable () -> Unit = {}

    internal val BlankContent3: @Composable () -> Unit = {}

    internal val BlankContent4: @Composable () -> Unit = {}

    internal val BlankContent5: @Composable () -> Unit = {}

    internal val BlankContent6: @Composable () -> Unit = {}

    internal val BlankContent7: @Composable () -> Unit = {}

    internal val BlankContent8: @Composable () -> Unit = {}

    internal val BlankContent9: @Composable () -> Unit = {}

    internal val BlankContent10: @Composable () -> Unit = {}

    internal val CancelTextButtonContentE: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val SaveButtonContent: @Composable (n1_2) -> Unit = {
        Text("保存")
    }

    internal val CloseButtonContent: @Composable (n1_2) -> Unit = {
        Text("关闭")
    }

    internal val CloseTextButton3: @Composable (n1_2) -> Unit = {
        Text("关闭")
    }

    /**
     * The colour is read from MaterialTheme's error colour at composition time, so it follows the
     * active colour scheme, unlike the fixed AccentRed labels.
     */
    internal val StopRecordingButton: @Composable (n1_2) -> Unit = {
        Text("停止录音", color = MaterialTheme.colorScheme.error)
    }

    // ── Text "录音" ──
    internal val RecordLabel: @Composable () -> Unit = {
        Text("录音")
    }

    /**
     * Upload-file label.
     */
    internal val UploadFileButton: @Composable () -> Unit = {
        Text("上传文件")
    }

    internal val BlankContent11: @Composable () -> Unit = {}

    internal val BlankContent12: @Composable () -> Unit = {}

    internal val BlankContent13: @Composable () -> Unit = {}

    internal val BlankContent14: @Composable () -> Unit = {}

    internal val BlankContent15: @Composable () -> Unit = {}

    /**
     * Delete in the theme's error colour, in contrast to the AccentRed delete labels.
     */
    internal val DeleteButton3: @Composable (n1_2) -> Unit = {
        Text("删除", color = MaterialTheme.colorScheme.error)
    }

    internal val CancelButtonBlueD: @Composable (n1_2) -> Unit = {
        Text("取消", color = AccentBlue)
    }

    /**
     * Label for turning on completion.
     */
    internal val StartCompletionButton: @Composable (n1_2) -> Unit = {
        Text("开启补全")
    }

    internal val CancelButtonBlueC: @Composable (n1_2) -> Unit = {
        Text("取消", color = AccentBlue)
    }

    /**
     * Renders the edit text, not load-more wording.
     */
    internal val LoadMoreButtonContent: @Composable (n1_2) -> Unit = {
        Text("编辑")
    }

    internal val BlankContent16: @Composable () -> Unit = {}

    internal val BlankContent17: @Composable () -> Unit = {}

    internal val BlankContent18: @Composable () -> Unit = {}

    internal val BlankRowContent2: @Composable (n1_2) -> Unit = {}

    internal val BlankRowContent3: @Composable (n1_2) -> Unit = {}

    internal val BlankRowContent4: @Composable (n1_2) -> Unit = {}

    internal val BlankRowContent5: @Composable (n1_2) -> Unit = {}

    internal val GuardianThinkingIndicator: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // No progress value is given, so the spinner is indeterminate. It is 16dp with a 2dp
            // stroke to fit beside small text.
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            // An 8dp gap between the spinner and the thinking message.
            Spacer(modifier = Modifier.width(8.dp))
            // Thinking message at 13sp in TextMuted, shown next to the spinner.
            Text(text = "远老正在思考中...", fontSize = 13.sp, color = TextMuted)
        }
    }

    /**
     * A 24dp vertical gap for b_2 slots, larger than SpacerItem's 4dp.
     */
    internal val LazyItemPlaceholderLambda: @Composable (b_2) -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }

    /**
     * Hint text for the chat input, in TextMuted.
     */
    internal val GuardianHintTextLambda: @Composable () -> Unit = {
        Text("与远老对话...", color = TextMuted)
    }

    /**
     * The AutoMirrored send icon flips in right-to-left layouts and carries a "send" description.
     */
    internal val SendIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "发送")
    }

    /**
     * Privacy-notice title.
     */
    internal val PrivacyNoticeContent: @Composable () -> Unit = {
        Text("隐私说明")
    }

    internal val CancelTextButton: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Same string as ProhibitedOperationsContent2, with inherited style.
     */
    internal val ForbiddenOperationsContent: @Composable () -> Unit = {
        Text("禁止操作区域（3项）")
    }

    /**
     * "Got it" in AccentBlue.
     */
    internal val GotItConfirmButton: @Composable (n1_2) -> Unit = {
        Text("知道了", color = AccentBlue)
    }

    /**
     * Renders the sync-notes title, not a privacy one.
     */
    internal val PrivacyNoticeContent2: @Composable () -> Unit = {
        Text("同步说明")
    }

    /**
     * Only a label about keeping the screen on during sync; this lambda does not change any screen
     * setting.
     */
    internal val SyncNoticeContent: @Composable () -> Unit = {
        Text("同步时开启屏幕常亮")
    }

    internal val CancelTextButtonContentB: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Label inviting the user to go browse.
     */
    internal val ExploreTextButtonContent: @Composable (n1_2) -> Unit = {
        Text("去逛逛")
    }

    internal val ItemColumnContent: @Composable (b_2) -> Unit = {
        Card(modifier = Modifier) {
            // Draws a Card holding a 16dp-padded Column with no children, so the result is an
            // empty card. The b_2 value is ignored.
            Column(modifier = Modifier.padding(16.dp)) { }
        }
    }

    internal val EditButtonWithIconContent: @Composable (n1_2) -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 14dp icon with 12sp text keeps this compact edit button smaller than the
            // default-size edit labels.
            Icon(Icons.Default.Edit, contentDescription = null, modifier = Modifier.size(14.dp))
            Spacer(Modifier.width(4.dp))
            Text("编辑", fontSize = 12.sp)
        }
    }

    internal val DeleteButtonWithIcon: @Composable (n1_2) -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Uses the Clear icon rather than Delete, paired with 12sp delete text.
            Icon(Icons.Default.Clear, contentDescription = null, modifier = Modifier.size(14.dp))
            Spacer(Modifier.width(4.dp))
            Text("删除", fontSize = 12.sp)
        }
    }

    internal val CancelDialogButton: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    internal val CloseTextButton4: @Composable (n1_2) -> Unit = {
        Text("关闭")
    }

    /**
     * Share icon tinted StarGold, with a share-event description.
     */
    internal val ShareButton: @Composable (n1_2) -> Unit = {
        Icon(Icons.Default.Share, contentDescription = "分享事件", tint = StarGold)
    }

    /**
     * Renders a please-log-in-first prompt, not a chronicle label.
     */
    internal val AddChronicleLabel: @Composable () -> Unit = {
        Text("请先登录")
    }

    /**
     * Builds a bulleted list. The Column's spacedBy puts 4dp between rows, with no gap before the
     * first row or after the last.
     */
    internal val RestrictedOperationsList: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Loops over three Unicode-escaped literals in order, one row each. The
            // prohibited-operations labels above also state a count of three, so changing the list
            // length means checking those texts.
            listOf("\u76F4\u63A5\u62D6\u62FD\u4F4D\u79FB\u4FEE\u6539", "\u589E\u52A0/\u5220\u9664\u4EBA\u5458", "\u8FDE\u7EBF\u53D8\u66F4").forEach { item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The marker glyph uses the same 13sp as the item text, in AccentRed, so it
                    // stands out beside each entry.
                    Text(text = "\u2022", fontSize = 13.sp, color = AccentRed)
                    // A 6dp gap between the marker and the entry text.
                    Spacer(modifier = Modifier.width(6.dp))
                    // Entry text in TextSecondary at 13sp.
                    Text(text = item, fontSize = 13.sp, color = TextSecondary)
                }
            }
        }
    }

    /**
     * "Got it" in StarGold.
     */
    internal val GotItButton2: @Composable (n1_2) -> Unit = {
        Text("知道了", color = StarGold)
    }

    /**
     * Renders a start-time label, not an event title.
     */
    internal val EventTitleLabel: @Composable () -> Unit = {
        Text("起始时间")
    }

    /**
     * Example text for an event title field.
     */
    internal val ExampleFamilyBusinessText: @Composable () -> Unit = {
        Text("例如：开业大吉")
    }

    internal val EventDescriptionLabelContent: @Composable () -> Unit = {
        Text("描述")
    }

    /**
     * Hint asking for more event details.
     */
    internal val DetailHintTextLambda: @Composable () -> Unit = {
        Text("补充详细事件...")
    }

    /**
     * Renders a back label, not cancel.
     */
    internal val CancelOutlinedButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text("返回")
    }

    /**
     * Renders a done label in StarGold, not save.
     */
    internal val SaveFilledButtonLabelLambda: @Composable (n1_2) -> Unit = {
        Text("完成", color = StarGold)
    }

    // ── KeyboardArrowLeft icon ──
    internal val PrevYearIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "前一年")
    }

    // ── KeyboardArrowRight icon ──
    internal val NextYearIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "后一年")
    }

    /**
     * Cancel in AccentRed rather than the muted or blue cancels used elsewhere.
     */
    internal val CancelTextButtonStyled: @Composable (n1_2) -> Unit = {
        Text(text = "取消", color = AccentRed)
    }

    /**
     * Confirm in StarGold.
     */
    internal val ConfirmButton2: @Composable (n1_2) -> Unit = {
        Text(text = "确认", color = StarGold)
    }

    /**
     * Label for picking from the photo album.
     */
    internal val PickFromGalleryButton: @Composable (n1_2) -> Unit = {
        Text("从相册选择")
    }

    /**
     * Label for taking a photo.
     */
    internal val TakePhotoButton: @Composable (n1_2) -> Unit = {
        Text("拍摄照片")
    }

    internal val CancelOutlinedButtonContent: @Composable (n1_2) -> Unit = {
        Text("取消", color = TextMuted)
    }

    /**
     * Overwrite-update label in AccentRed, set apart from the StarGold keep-and-add choice below.
     */
    internal val OverwriteUpdateButtonContent: @Composable (n1_2) -> Unit = {
        Text("覆盖更新", color = AccentRed)
    }

    /**
     * Keep-and-add label in StarGold.
     */
    internal val KeepAndAddButtonContent: @Composable (n1_2) -> Unit = {
        Text("保留并新增", color = StarGold)
    }

    internal val CancelImportButtonContent: @Composable (n1_2) -> Unit = {
        Text("取消")
    }

    /**
     * Wraps AiCollectionFeatureItem with default arguments so it fits a b_2 slot. The b_2 value is
     * ignored.
     */
    internal val AiCollectionFeatureItemSlot: @Composable (b_2) -> Unit = { AiCollectionFeatureItem() }

    // ── AiImageCaptureItem(onImageClick) ──
    internal val AiImageCaptureItemSlot: @Composable (b_2) -> Unit = { AiImageCaptureItem(onImageClick = {}) }

    /**
     * Wraps AiVoiceCaptureItem with default arguments for a b_2 slot.
     */
    internal val AiVoiceCaptureItemSlot: @Composable (b_2) -> Unit = { AiVoiceCaptureItem() }

    // ── ManualInputSection() ──
    internal val ManualInputSectionSlot: @Composable (b_2) -> Unit = { ManualInputSection() }

    /**
     * Confirm in AccentIndigo.
     */
    internal val ConfirmButtonText: @Composable (n1_2) -> Unit = { Text(text = "确认", color = AccentIndigo) }

    /**
     * Cancel in TextMuted, with the same output as CancelButtonLabel.
     */
    internal val CancelButtonText: @Composable (n1_2) -> Unit = { Text(text = "取消", color = TextMuted) }

    // ── MotionLabel("ManualEntry", indigo) ──
    internal val ManualEntryLabel: @Composable () -> Unit = { MotionLabel("ManualEntry", AccentIndigo) }

    // ── Icon(Icons.AutoMirrored.Filled.ArrowBack) ──
    internal val BackLabel: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }

    // ── Text("姓名", color = AccentIndigo) ──
    internal val NameLabel: @Composable () -> Unit = { Text("姓名", color = AccentIndigo) }

    // ── Text("性别", color = AccentIndigo) ──
    internal val GenderLabelContent2: @Composable () -> Unit = { Text("性别", color = AccentIndigo) }

    // ── Text("男") ──
    internal val MaleLabelContent2: @Composable () -> Unit = { Text("男") }

    // ── Text("女") ──
    internal val FemaleLabelLambda: @Composable () -> Unit = { Text("女") }

    // ── Text("生辰 (用于星象细化)", color = AccentIndigo) ──
    internal val GenerationLabelLambda: @Composable () -> Unit = { Text("生辰 (用于星象细化)", color = AccentIndigo) }

    // ── Text("在世 / 仅记录") ──
    internal val ClearLabelLambda: @Composable () -> Unit = { Text("在世 / 仅记录") }

    // ── Text("辈分", color = AccentIndigo) ──
    internal val BirthDateLabel: @Composable () -> Unit = { Text("辈分", color = AccentIndigo) }

    // ── Text("备注 (如：二叔、大学同学)", color = AccentIndigo) ──
    internal val DefaultIndicatorContent: @Composable () -> Unit = { Text("备注 (如：二叔、大学同学)", color = AccentIndigo) }

    // ── Text("生父", color = AccentIndigo) ──
    internal val FatherLabel: @Composable () -> Unit = { Text("生父", color = AccentIndigo) }

    // ── CircularProgressIndicator(size=16.dp, strokeWidth=2.dp, color=Color.White) ──
    internal val ProgressIndicatorAltContent: @Composable () -> Unit = { CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp, color = Color.White) }

    // ── Text("生母", color = AccentIndigo) ──
    internal val MotherLabel: @Composable () -> Unit = { Text("生母", color = AccentIndigo) }

    // ── Spacer(width=16.dp) ──
    internal val EmptyIconContent: @Composable () -> Unit = { Spacer(modifier = Modifier.width(16.dp)) }

    // ── Text("配偶", color = AccentIndigo) ──
    internal val SpouseLabelContent: @Composable () -> Unit = { Text("配偶", color = AccentIndigo) }

    // ── 12.dp Spacer ──
    internal val IconContent: @Composable () -> Unit = { Spacer(modifier = Modifier.width(12.dp)) }

    // ── Text("人物简介", fontWeight = FontWeight.Bold) ──
    internal val BiographyTitleText: @Composable () -> Unit = { Text("人物简介", fontWeight = FontWeight.Bold) }

    // ── Icon(Icons.Default.Check, tint=Color.White) ──
    internal val SaveButtonWithIconContent: @Composable (n1_2) -> Unit = { Icon(Icons.Default.Check, contentDescription = "保存人物", tint = Color.White) }

    // ── Text("取消", color = TextMuted) ──
    internal val CancelTextButtonMuted: @Composable (n1_2) -> Unit = { Text("取消", color = TextMuted) }

    // ── Text("取 消", color = TextMuted) ──
    internal val CancelActionButton: @Composable (n1_2) -> Unit = { Text("取 消", color = TextMuted) }

    // ── Row(Text("取消", color=Color.White), Text("录音", color=Color.White)) ──
    internal val CancelTextButton3: @Composable (n1_2) -> Unit = { Row { Text("取消", color = Color.White); Text("录音", color = Color.White) } }

    // ── Icon + Text("结束录音") ──
    internal val StopRecordingFilledButton: @Composable (n1_2) -> Unit = { Icon(Icons.Default.Done, contentDescription = null); Text("结束录音") }

    // ── Icon + Text("按住录音") ──
    internal val StartRecordingButton: @Composable (n1_2) -> Unit = { Icon(Icons.Default.Mic, contentDescription = null); Text("按住录音") }

    // ── Text("取消", color = TextMuted) ──
    internal val CancelButton2: @Composable (n1_2) -> Unit = { Text("取消", color = TextMuted) }

    // ── Text("取消", color = AccentIndigo) ──
    internal val CancelButtonBlueA: @Composable (n1_2) -> Unit = { Text("取消", color = AccentIndigo) }
}
