/*
 * Builds the profile page from MainViewModel state. UserProfileScreen collects the current user,
 * the diamond balance, the low-balance flag and the server-supplied profile buttons. It starts
 * refreshes through LaunchedEffect blocks keyed on the user and hands plain values and callbacks
 * down to private composables that draw the header, the menu and the dialogs. The two dialogs are
 * shown from boolean flags held in the screen, and their confirm callbacks write back to the view
 * model. All navigation leaves through the lambdas the caller passes in.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.User
import com.mivator.familytree.service.qwen.ProfileButtonsResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 成为 VIP 按钮
 */
@Composable
private fun BecomeVIPButton(
    onClick: () -> Unit
) {
    // The click handler sits on the card's own modifier, so the whole rounded area responds. The
    // fill is the border's gold at 20% alpha.
    Card(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFD4AF37).copy(alpha = 0.2f)
        ),
        border = BorderStroke(1.dp, Color(0xFFD4AF37))
    ) {
        Text("成为VIP", color = Color(0xFF8B4513), fontWeight = FontWeight.Bold)
    }
}

/**
 * 钻石余额卡片
 */
@Composable
private fun DiamondBalanceCard(
    balance: Int,
    onClick: (String?) -> Unit
) {
    // The card always reports null to onClick, so no URL reaches a caller through this path even
    // though the callback type accepts one.
    Card(
        modifier = Modifier.clickable { onClick(null) },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF00BFFF).copy(alpha = 0.2f)
        ),
        border = BorderStroke(1.dp, Color(0xFF00BFFF))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.Diamond,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF00BFFF)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // %,d uses the default locale's grouping separator. For example, 1234567 renders as
            // 1,234,567 in an English locale, and a negative balance keeps its minus sign.
            Text(
                String.format("%,d", balance),
                color = Color(0xFF00BFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 编辑昵称对话框
 */
@Composable
private fun EditNameDialog(
    currentName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // remember has no key, so the field keeps the first currentName for as long as the dialog
    // stays composed. A later change to currentName won't reset the typed text, and edits stay
    // local until Save.
    var name by remember { mutableStateOf(currentName) }
    // These palette values are rebuilt on each recomposition and are used only inside this dialog.
    val WarmBrown = Color(0xFF4A3F35)
    val AccentBrown = Color(0xFFB89C7D)
    val BgCream = Color(0xFFF7F3ED)
    val CardBg = Color(0xFFFFFCF6)
    val BorderColor = Color(0xFFEAE3D6)
    val MutedText = Color(0xFFAAA59D)
    // Tapping outside or pressing back calls onDismiss, the same path as Cancel, so the typed name
    // is dropped.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24.dp),
            color = BgCream
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text("修改昵称", color = WarmBrown, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AccentBrown,
                        unfocusedBorderColor = BorderColor,
                        focusedContainerColor = CardBg,
                        unfocusedContainerColor = CardBg
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    TextButton(onClick = onDismiss) {
                        Text("取消", color = MutedText)
                    }
                    // Passes the text exactly as typed. Nothing here trims it or rejects an empty
                    // name; whatever checking happens is up to onConfirm.
                    TextButton(onClick = { onConfirm(name) }) {
                        Text("保存", color = AccentBrown)
                    }
                }
            }
        }
    }
}

/**
 * 退出登录确认对话框
 */
@Composable
private fun LogoutConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Logout happens only through the confirm button. Back press and outside taps both route to
    // onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFFBF8F2)
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text("确定退出登录吗？", fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    TextButton(onClick = onDismiss) { Text("取消") }
                    TextButton(onClick = onConfirm) { Text("退出") }
                }
            }
        }
    }
}

/**
 * 个人中心菜单项
 */
@Composable
private fun ProfileMenuItem(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    iconTint: Color,
    titleColor: Color = Color(0xFF4A3A31)
) {
    // The clickable modifier sits on the full-width Surface, so the entire row, not just the
    // title, is the tap target.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFFFCFBF7)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(Color(0xFFF5EBE1), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the title all the width left after the 48dp icon box, the 16dp
            // spacer and the 24dp chevron. This pins the chevron to the right edge, and a long
            // title wraps instead of pushing the chevron out.
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Icon(
                Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFFCCC0AE)
            )
        }
    }
}

/**
 * 个人中心菜单列表
 */
@Composable
private fun ProfileMenuList(
    onLogoutClick: () -> Unit,
    onNavigateToMembership: () -> Unit = {},
    onNavigateToDiamondShop: (String?) -> Unit = {},
    profileButtons: ProfileButtonsResponse? = null,
    onNavigateToWebUrl: (String?) -> Unit = {}
) {
    // Rows appear only for buttons present in the response. If profileButtons is null, or both
    // buttons are null, only the logout row is drawn. For each button, a non-blank url wins and
    // goes to onNavigateToWebUrl. A blank or whitespace-only url falls back to the native screen:
    // membership for button1, and the diamond shop with a null argument for button2.
    Column {
        // 成为VIP
        profileButtons?.button1?.let { btn ->
            ProfileMenuItem(
                icon = Icons.Filled.Diamond,
                title = btn.label,
                onClick = {
                    if (btn.url.isNotBlank()) onNavigateToWebUrl(btn.url)
                    else onNavigateToMembership()
                },
                iconTint = Color(0xFF6B46C1)
            )
            // The 12dp gap lives inside the button's let block, so a missing button leaves no
            // stray space above logout.
            Spacer(modifier = Modifier.height(12.dp))
        }
        // 充值中心
        profileButtons?.button2?.let { btn ->
            ProfileMenuItem(
                icon = Icons.Filled.WorkspacePremium,
                title = btn.label,
                onClick = {
                    if (btn.url.isNotBlank()) onNavigateToWebUrl(btn.url)
                    else onNavigateToDiamondShop(null)
                },
                iconTint = Color(0xFF00BFFF)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        // 退出登录
        ProfileMenuItem(
            icon = Icons.Filled.ExitToApp,
            title = "退出登录",
            onClick = onLogoutClick,
            iconTint = Color(0xFFE57373),
            titleColor = Color(0xFFE57373)
        )
    }
}

/**
 * 用户信息卡片
 */
@Composable
private fun UserInfoCard(
    user: User?,
    diamondBalance: Int,
    onEditName: () -> Unit,
    onNavigateToMembership: () -> Unit = {},
    onNavigateToDiamondShop: (String?) -> Unit = {},
    onCopyUserId: (String) -> Unit = {}
) {
    // The 16dp outer padding is applied after fillMaxWidth, so the card is inset from its parent
    // on every side. Its colours come from the theme's primaryContainer pair.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Comparing isVip with true treats a null user the same as a non-VIP user.
                if (user?.isVip == true) {
                    Surface(
                        modifier = Modifier.padding(end = 8.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = Color(0xFFFFD700)
                    ) {
                        Text("VIP", fontSize = 10.sp)
                    }
                }
                Text(
                    user?.name ?: "未登录",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                // The edit button exists only when there is a user, so the rename flow can't start
                // from the logged-out state.
                if (user != null) {
                    IconButton(onClick = onEditName) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Masks the phone number, keeping its first 3 and last 4 characters: 12345678901
            // becomes 123****8901. take and takeLast don't throw on short input, so a 5-character
            // value like 12345 shows as 123****2345 with repeated digits. A null user or phone
            // gives an empty line.
            Text(
                user?.phone?.let { phone -> "手机号: ${phone.take(3)}****${phone.takeLast(4)}" } ?: "",
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                fontSize = 14.sp
            )
            // Date(Long) reads vipExpiry as epoch milliseconds, and the format uses the device's
            // default time zone, so the shown day can differ between zones. A new formatter is
            // built on every recomposition of this branch.
            if (user?.isVip == true && user.vipExpiry != null) {
                Text(
                    "到期时间: ${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(Date(user.vipExpiry!!))}",
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Only the first 8 characters are shown, followed by "..." even when the id is 8
            // characters or shorter. The copy action still receives the full id.
            user?.id?.let { id ->
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "ID: ${id.take(8)}...",
                        color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.5f),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        "复制",
                        modifier = Modifier.clickable { onCopyUserId(id) },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Tapping the badge goes to onNavigateToMembership, the same target the card was given
            // for membership.
            if (user?.isVip == true) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    VIPBadge(onClick = onNavigateToMembership)
                }
            }
        }
    }
}

/**
 * 用户信息头部
 */
@Composable
private fun UserInfoHeader(
    user: User?,
    isExempt: Boolean,
    onEditName: () -> Unit,
    onCopyUserId: (String) -> Unit = {}
) {
    // The avatar is a fixed placeholder icon on a beige circle. Nothing from user feeds it.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(72.dp)
                .background(Color(0xFFE5D5C5), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFFF7F3ED)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                user?.name ?: "未登录",
                color = Color(0xFF4A3A31),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            if (user != null) {
                IconButton(onClick = onEditName, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.Edit, contentDescription = null)
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The background is translucent gold for VIP and beige otherwise. This Surface is
            // drawn for every user, and isExempt only controls what goes inside it.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = if (user?.isVip == true) Color(0xFFFFD700).copy(alpha = 0.2f) else Color(0xFFE8E0D5)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 免检用户不显示会员标签
                    if (!isExempt) {
                        if (user?.isVip == true) {
                            Icon(
                                Icons.Filled.Star,
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = Color(0xFFFFB300)
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                        }
                        // Both hex literals exceed Int range, so the if-expression is a Long and
                        // resolves to the Color(Long) overload, with alpha in the top byte.
                        Text(
                            if (user?.isVip == true) "VIP会员" else "普通用户",
                            color = Color(if (user?.isVip == true) 0xFFD89B00 else 0xFF9C8C7E),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The text, spacer and icon are emitted only for a non-null id. Unlike the card view,
            // no ellipsis follows the 8 shown characters, and the copy callback gets the full id.
            user?.id?.let { userId ->
                Text("账号 ID: ${userId.take(8)}", color = Color(0xFF9C8C7E), fontSize = 12.sp)
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    Icons.Filled.ContentCopy,
                    contentDescription = "复制",
                    modifier = Modifier
                        .size(14.dp)
                        .clickable { onCopyUserId(userId) },
                    tint = Color(0xFF9C8C7E)
                )
            }
        }
    }
}

/**
 * 个人中心页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserProfileScreen(
    vm: MainViewModel,
    onBack: () -> Unit,
    onNavigateToMembership: () -> Unit = {},
    onNavigateToDiamondShop: (String?) -> Unit = {},
    onNavigateToWebUrl: (String?) -> Unit = {}
) {
    // The no-argument collectAsState exists only for StateFlow, so currentUser and profileButtons
    // always have a current value. The two flows below need an initial value instead.
    val currentUser by vm.currentUser.collectAsState()
    // Until the balance flow emits, the top bar shows 0 in the normal blue, because isLowBalance
    // also starts false.
    val diamondBalance by vm.diamondBalance.collectAsState(initial = 0)
    val isLowBalance by vm.isLowBalance.collectAsState(initial = false)
    val profileButtons by vm.profileButtons.collectAsState()
    var showEditNameDialog by remember { mutableStateOf(false) }
    var showLogoutConfirm by remember { mutableStateOf(false) }

    // Keyed on the whole user value, so the balance refresh reruns whenever the collected user
    // changes by equals. That includes a rename or profile refresh, not only sign-in.
    LaunchedEffect(currentUser) { if (currentUser != null) vm.refreshDiamondBalance() }
    // Keyed on the id only, so a profile refresh that replaces currentUser with new fields doesn't
    // restart this effect. It reruns only when the account changes.
    LaunchedEffect(currentUser?.id) { if (currentUser != null) vm.refreshCurrentUserProfile() }
    // Runs once each time the screen enters composition. Leaving and coming back fetches the
    // buttons again.
    LaunchedEffect(Unit) { vm.fetchProfileButtons() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("个人中心") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
                },
                actions = {
                    if (profileButtons?.isExempt != true) {
                        // The balance action is hidden only when isExempt is exactly true. While
                        // profileButtons is still null before the fetch, the balance shows.
                        TextButton(onClick = { onNavigateToDiamondShop(null) }) {
                            Icon(Icons.Filled.Diamond, contentDescription = null, tint = Color(0xFF00BFFF))
                            // Uses the same %,d grouping as the balance card. The text turns red
                            // when isLowBalance is true.
                            Text(
                                String.format("%,d", diamondBalance),
                                color = if (isLowBalance) Color(0xFFE57373) else Color(0xFF00BFFF)
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF7F3ED))
            )
        },
        containerColor = Color(0xFFF7F3ED)
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // isExempt is false while profileButtons is null, so the membership label shows until
            // a response marks the user exempt.
            UserInfoHeader(
                user = currentUser,
                isExempt = profileButtons?.isExempt == true,
                onEditName = { showEditNameDialog = true },
                onCopyUserId = { userId -> vm.copyToClipboard(userId) }
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Logout here only raises a flag. The confirmation dialog further down performs the
            // actual logout.
            ProfileMenuList(
                onLogoutClick = { showLogoutConfirm = true },
                onNavigateToMembership = onNavigateToMembership,
                onNavigateToDiamondShop = { url -> onNavigateToDiamondShop(url) },
                profileButtons = profileButtons,
                onNavigateToWebUrl = onNavigateToWebUrl
            )
        }
    }

    // The null check keeps the !! below from throwing and hides the dialog if the user disappears
    // mid-edit. The flag stays true, so the dialog returns if a user appears again. On confirm,
    // updateUserInfo is called before the dialog is hidden.
    if (showEditNameDialog && currentUser != null) {
        EditNameDialog(
            currentName = currentUser!!.name,
            onDismiss = { showEditNameDialog = false },
            onConfirm = { newName ->
                vm.updateUserInfo(newName)
                showEditNameDialog = false
            }
        )
    }
    // Confirm runs in order: vm.logout(), then the dialog is closed, then onBack leaves the
    // screen.
    if (showLogoutConfirm) {
        LogoutConfirmDialog(
            onDismiss = { showLogoutConfirm = false },
            onConfirm = { vm.logout(); showLogoutConfirm = false; onBack() }
        )
    }
}

/**
 * A small gold VIP card, used by UserInfoCard. The whole card is clickable, and the default click
 * does nothing.
 */
@Composable
private fun VIPBadge(onClick: () -> Unit = {}) {
    Card(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFD700))
    ) {
        Text("VIP", fontSize = 10.sp)
    }
}
