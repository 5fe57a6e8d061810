/*
 * Renders a family tree as an animated star field that can be panned, rotated and zoomed. Persons
 * and relationships from the view model feed buildTreeLayout and buildTreeEdges; on every frame
 * each node is shifted by its tree-mode x offset, rotated by rotX and rotY, and projected around a
 * camera center. That center is the screen center plus panOffset plus the animCenter values, and
 * nodes are then drawn back to front over their edges. Drag gestures, a 16 ms inertia loop and
 * several effects all write the same camera state, and tap hit-testing repeats the drawing
 * projection so that taps land where spheres appear. The selected person id drives camera
 * recentering, the highlighted ancestor path, fading and the bottom card, while the layout mode
 * and the guide flag persist in SharedPreferences.
 */
package com.mivator.familytree

import android.graphics.Paint
import android.graphics.Typeface
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Sphere body colors chosen by genderColor; a gender value that matches neither string, including
 * null, gets the grey.
 */
private val MaleColor = Color(0xFF42A5F5)
private val FemaleColor = Color(0xFFEC407A)
private val UnknownGenderColor = Color(0xFF9E9E9E)

/**
 * Family tree drawn as a rotatable star field, either as generation rings ("radial")
 * or as a top-down tree ("tree"), with search, a card for the selected person
 * and a gesture guide overlay.
 */
@Composable
fun StarFieldTreeScreen(
    vm: MainViewModel,
    onPersonClick: (PersonCard) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // While this screen is composed, system back is routed to the same onBack callback that the
    // arrow button uses.
    BackHandler { onBack() }

    val persons by vm.persons.collectAsState()
    // The initial empty list means the first frames have no edges until the relationships flow
    // emits.
    val relations by vm.relationships.collectAsState(initial = emptyList())

    val context = LocalContext.current
    // Remembered so the layout-mode and guide-flag reads and writes all use one preferences
    // instance.
    val prefs = androidx.compose.runtime.remember {
        context.getSharedPreferences("starfield_prefs", android.content.Context.MODE_PRIVATE)
    }

    // Holds a person id, not a node id, and may name either the main person or the partner of a
    // node; an empty string means nothing is selected.
    var selId by rememberSaveable { mutableStateOf("") }

    // Mode switch: "radial" (星环) vs "tree" (树状)
    var layoutMode by rememberSaveable {
        // Read once at first composition, with null falling back to "radial"; later changes are
        // written back by the LaunchedEffect keyed on layoutMode.
        mutableStateOf(prefs.getString("layout_mode", "radial") ?: "radial")
    }

    // Earliest generation becomes the layout root
    val rootId = remember(persons) {
        // People with no generation, or 0 for unknown, sort as 999, so anyone with a recorded
        // generation is chosen first. An empty person list yields "" as the root.
        persons.minByOrNull { it.generation?.takeIf { g -> g > 0 } ?: 999 }?.id ?: persons.firstOrNull()?.id ?: ""
    }

    // Plain remember, so a configuration change clears the search text, unlike the saveable
    // selection and angles.
    var searchText by remember { mutableStateOf("") }

    // 3D rotation angles
    var rotX by rememberSaveable { mutableFloatStateOf(15f) }
    // These starting angles equal the reset values written on a mode change. Gestures and inertia
    // clamp rotX to 0..80, while rotY is never clamped.
    var rotY by rememberSaveable { mutableFloatStateOf(-3f) }

    // View scale (1.25x for Tree, 1.5x for Radial)
    var viewScale by rememberSaveable { mutableFloatStateOf(1.5f) }

    // Camera pan offset & velocity
    var panOffset by remember { mutableStateOf(Offset.Zero) }
    // Pan velocity in pixels per 16 ms tick. It is set to the last one-finger drag delta, so after
    // release the inertia loop carries the pan on.
    var panVelX by remember { mutableFloatStateOf(0f) }
    var panVelY by remember { mutableFloatStateOf(0f) }
    // Two-finger drag delta: its x part drives rotY and its y part drives rotX, each scaled by 0.2
    // in both the gesture handler and the inertia loop.
    var rotVelX by remember { mutableFloatStateOf(0f) }
    var rotVelY by remember { mutableFloatStateOf(0f) }
    // True while a finger is down; the inertia loop waits until release
    var dragging by remember { mutableStateOf(false) }

    // Guide checkbox state
    val dontShowGuide = remember { prefs.getBoolean("dont_show_guide", false) }
    // Saveable, so once dismissed the guide stays hidden across a configuration change even if the
    // stored flag was never set.
    var showGuide by rememberSaveable { mutableStateOf(!dontShowGuide) }
    // Only read when the guide overlay is tapped away; toggling the box alone writes nothing.
    var dontShowAgain by remember { mutableStateOf(false) }

    // The layout is rebuilt only when persons, relations, root or mode change; rebuilding restarts
    // the reveal animation through LaunchedEffect(layoutResult).
    val layoutResult = androidx.compose.runtime.remember(persons, relations, rootId, layoutMode) {
        buildTreeLayout(persons, relations, rootId, layoutMode)
    }
    val treeNodes = layoutResult.nodes
    // Held at 1 or more so the reveal timing (hops / maxHops) and the pan bound never divide by or
    // scale with zero.
    val maxHops = remember(layoutResult) { layoutResult.maxHops.coerceAtLeast(1) }
    // Edges are keyed by person ids and depend only on relations. They are mapped to nodes at draw
    // time through personToNode, so an edge whose person has no node is skipped there.
    val treeEdges = remember(relations) { buildTreeEdges(relations) }

    // Camera focal point
    val animCenterX = androidx.compose.runtime.remember { Animatable(0f) }
    // Camera offsets in scaled pixels, stored as minus the focal point times viewScale, so adding
    // them to the screen center puts that focal point in the middle of the screen.
    val animCenterY = androidx.compose.runtime.remember { Animatable(0f) }

    // Screen rendering phase Animatable from 0f to 1f over 2000ms
    val renderPhase = androidx.compose.runtime.remember { Animatable(0f) }

    // Trigger rendering animation when the layout changes
    LaunchedEffect(layoutResult) {
        // Snapping back to 0 restarts the staggered reveal. Rings, edges and nodes each start once
        // renderPhase passes hops / maxHops and reach full alpha a third of the phase later: with
        // maxHops 4, a hops-2 node starts at 0.5 and is fully shown at about 0.83.
        renderPhase.snapTo(0f)
        // Suspends for the full 2 s. A new layoutResult cancels this coroutine and the reveal
        // restarts from 0.
        renderPhase.animateTo(
            1f,
            tween(durationMillis = 2000, easing = FastOutSlowInEasing)
        )
    }

    LaunchedEffect(layoutMode) {
        // apply() writes asynchronously. The effect also runs on first composition, which just
        // stores the value that was loaded.
        prefs.edit().putString("layout_mode", layoutMode).apply()

        // A mode change clears the selection and all camera motion so the new layout opens from a
        // neutral view.
        selId = ""
        panOffset = Offset.Zero
        panVelX = 0f
        panVelY = 0f
        rotVelX = 0f
        rotVelY = 0f
        rotX = 15f
        rotY = -3f
        viewScale = if (layoutMode == "tree") 1.25f else 1.5f
        // The root is the node with hops 0; an empty layout has none, so the camera offsets keep
        // their previous values. This reads layoutResult as captured when the effect launched.
        val r = layoutResult.nodes.firstOrNull { it.hops == 0 } ?: return@LaunchedEffect
        animCenterX.snapTo(viewScale * -r.x)
        // Tree mode adds a further -200 px, so the root sits 200 px above the screen center
        // instead of on it.
        if (layoutMode == "tree") {
            // Start root at top center in tree mode
            animCenterY.snapTo(viewScale * -r.y - 200f)
        } else {
            animCenterY.snapTo(viewScale * -r.y)
        }
    }

    // Re-runs on every selection change, whether it comes from a tap or a search result; clearing
    // the selection leaves the camera where it is.
    LaunchedEffect(selId) {
        if (selId.isEmpty()) return@LaunchedEffect
        // Matches either person of a pair, since selId can be a partner's id.
        val r = layoutResult.nodes.find { it.main.id == selId || it.partner?.id == selId } ?: return@LaunchedEffect
        // Pan and all velocities are cleared so leftover panning or inertia does not push the
        // freshly centered view away.
        panOffset = Offset.Zero
        panVelX = 0f
        panVelY = 0f
        rotVelX = 0f
        rotVelY = 0f

        // Center halfway between the selected node and its ancestor three levels up
        var pnid: String? = r.nodeId
        // Each step follows parentNodeOf. If fewer than three ancestors exist, pnid becomes null
        // and stays null, so a node two levels below the root is centered on itself.
        repeat(3) { pnid = pnid?.let { layoutResult.parentNodeOf[it] } }
        val parentNode = pnid?.let { pid -> layoutResult.nodes.find { it.nodeId == pid } }

        // Focal point is the midpoint: a node at (100, 400) with its third ancestor at (0, -140)
        // gives a focus of (50, 130).
        val targetFocalX = if (parentNode != null) (r.x + parentNode.x) / 2f else r.x
        val targetFocalY = if (parentNode != null) (r.y + parentNode.y) / 2f else r.y

        // snapTo jumps at once, with no animated transition.
        animCenterX.snapTo(viewScale * -targetFocalX)
        animCenterY.snapTo(viewScale * -targetFocalY)
    }

    // Continuous inertia simulation for panning and rotation
    LaunchedEffect(Unit) {
        // Runs for as long as the screen is composed, waking about every 16 ms.
        while (true) {
            delay(16)
            // While a finger is down the gesture handler owns pan and rotation, so inertia skips
            // the tick.
            if (dragging) continue
            // Velocities at or below 0.05 in both axes are zeroed so the loop stops changing
            // state.
            if (abs(panVelX) > 0.05f || abs(panVelY) > 0.05f) {
                // Pan bound from the camera focus: with maxHops 3 and viewScale 1.5 it is
                // 3*180*1.5 + 300 = 1110 px. Clamping panOffset to ±dist minus animCenter keeps
                // panOffset + animCenter within ±dist.
                val dist = (maxHops * 180f * viewScale).coerceAtLeast(100f) + 300f
                val next = panOffset + Offset(panVelX, panVelY)
                panOffset = Offset(
                    x = next.x.coerceIn(-dist - animCenterX.value, dist - animCenterX.value),
                    y = next.y.coerceIn(-dist - animCenterY.value, dist - animCenterY.value)
                )
                // A 0.9 decay per tick halves speed in about 7 ticks; a 20 px fling falls below
                // 0.05 after about 57 ticks, close to 0.9 s.
                panVelX *= 0.90f
                panVelY *= 0.90f
            } else {
                panVelX = 0f
                panVelY = 0f
            }

            if (abs(rotVelX) > 0.05f || abs(rotVelY) > 0.05f) {
                // Uses the same 0.2 factor as the live drag, so a released spin continues at the
                // speed it had.
                rotY += rotVelX * 0.2f
                rotX = (rotX + rotVelY * 0.2f).coerceIn(0f, 80f)
                rotVelX *= 0.90f
                rotVelY *= 0.90f
            } else {
                rotVelX = 0f
                rotVelY = 0f
            }
        }
    }

    // The infinite transition keeps the canvas redrawing, because the draw block reads these
    // animated values.
    val starfield = rememberInfiniteTransition(label = "starfield")
    // Glow pulse between 0.5 and 1, reversing every second; it scales each node's halo.
    val glowPulse by starfield.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "glow"
    )
    // Runs from 0 to about 2π, linearly, every 4 s. Times -50 it becomes the dash phase that makes
    // the highlighted rope dashes travel.
    val ropePhase by starfield.animateFloat(
        initialValue = 0f,
        targetValue = 6.2832f,
        animationSpec = infiniteRepeatable(tween(4000, easing = LinearEasing), RepeatMode.Restart),
        label = "rope"
    )
    // Global brightness factor for the background stars, between 0.3 and 1.
    val starFlicker by starfield.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2500), RepeatMode.Reverse),
        label = "flicker"
    )
    val nebulaPhase by starfield.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(8000), RepeatMode.Reverse),
        label = "nebula"
    )

    // Case-insensitive substring match on names; blank text yields an empty list, and the overlay
    // is hidden then anyway.
    val searchResults = androidx.compose.runtime.remember(searchText, persons) {
        if (searchText.isBlank()) emptyList()
        else persons.filter { it.name.contains(searchText, ignoreCase = true) }
    }

    // Person id -> id of the node that shows the person (as main or partner)
    val personToNode = remember(treeNodes) {
        // If a person shows up in more than one node, the later node overwrites the earlier entry.
        val map = LinkedHashMap<String, String>()
        for (node in treeNodes) {
            map[node.main.id] = node.nodeId
            node.partner?.let { map[it.id] = node.nodeId }
        }
        map
    }

    // Nodes on the path from the selected person up to the root
    val highlightedNodes = remember(selId, layoutResult) {
        // Collects node ids from the selected person's node up through parentNodeOf until a node
        // has no parent entry. The set is empty when nothing is selected or the person has no
        // node.
        val set = LinkedHashSet<String>()
        if (selId.isNotEmpty()) {
            var current: String? = personToNode[selId]
            while (current != null) {
                set.add(current)
                current = layoutResult.parentNodeOf[current]
            }
        }
        set
    }

    // Per-node horizontal offsets for tree mode, created on first use and keyed by node id.
    // Drawing and tap hit-testing both add them, so taps land on the shifted spheres.
    val nodeXOffsets = remember { mutableStateMapOf<String, Animatable<Float, AnimationVector1D>>() }

    // The node that holds the selected person, as main or partner; null when nothing is selected
    // or no node matches.
    val selTargetNode = remember(selId, treeNodes) {
        treeNodes.firstOrNull { it.main.id == selId || it.partner?.id == selId }
    }

    // Each animateTo suspends until it finishes, so the nodes move one after another. A new
    // selection cancels whatever has not yet run.
    LaunchedEffect(selId, treeNodes) {
        if (layoutMode == "tree") {
            // Line up the highlighted branch under the selected node
            val targetX = selTargetNode?.x ?: 0f
            for (node in treeNodes) {
                val offset = nodeXOffsets.getOrPut(node.nodeId) { Animatable(0f) }
                if (highlightedNodes.contains(node.nodeId) && selId.isNotEmpty()) {
                    // Moves each highlighted node onto the selected node's x: a node at x -120
                    // with the selection at 60 gets an offset of 180 and is drawn at 60.
                    offset.animateTo(targetX - node.x, tween(600, easing = FastOutSlowInEasing))
                } else {
                    offset.animateTo(0f, tween(500, easing = FastOutSlowInEasing))
                }
            }
        } else {
            // Radial mode returns every offset that already exists to 0, again one at a time.
            for (offset in nodeXOffsets.values) {
                offset.animateTo(0f, tween(500))
            }
        }
    }

    // Relative (x, y, size) of each background star
    val backgroundStars = remember {
        // 1000 stars made once per composition. Each triple holds x and y as fractions of the
        // canvas and a size factor, all in 0..1.
        val random = Random.Default
        List(1000) { Triple(random.nextFloat(), random.nextFloat(), random.nextFloat()) }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(Color(0xFF141830), Color(0xFF020205))))
    ) {
        // The first pointerInput is keyed on Unit and handles drags for the whole lifetime; the
        // tap detector is keyed on the projection state, so it restarts and sees current values.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    awaitEachGesture {
                        awaitFirstDown()
                        // Stops the inertia loop from moving the view while a finger is down.
                        dragging = true
                        do {
                            val event = awaitPointerEvent()
                            // Pressed pointers are counted per event, so lifting one of two
                            // fingers mid-gesture switches from rotate and zoom to pan.
                            val pressedCount = event.changes.count { it.pressed }
                            val drag = event.calculatePan()
                            if (pressedCount >= 2) {
                                // Two fingers: pinch to zoom, drag to rotate
                                viewScale *= event.calculateZoom()
                                // Rotation velocity is set to the latest delta and the angles are
                                // also updated right away, so on release inertia continues from
                                // that last delta.
                                rotVelX = drag.x
                                rotVelY = drag.y
                                rotY += rotVelX * 0.2f
                                rotX = (rotX + rotVelY * 0.2f).coerceIn(0f, 80f)
                            } else if (pressedCount == 1) {
                                // One finger: pan
                                panVelX = drag.x
                                panVelY = drag.y
                                // Same bound as in the inertia loop, so dragging and flinging stop
                                // at the same edge.
                                val dist = (maxHops * 180f * viewScale).coerceAtLeast(100f) + 300f
                                val next = panOffset + drag
                                panOffset = Offset(
                                    x = next.x.coerceIn(-dist - animCenterX.value, dist - animCenterX.value),
                                    y = next.y.coerceIn(-dist - animCenterY.value, dist - animCenterY.value)
                                )
                            }
                            // Moved changes are consumed; a press that never moves is left
                            // unconsumed for the tap detector.
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                        } while (event.changes.any { it.pressed })
                        // Set once every pointer is up, handing control back to the inertia loop.
                        dragging = false
                    }
                }
                .pointerInput(
                    treeNodes, viewScale, rotX, rotY, panOffset, animCenterX.value, animCenterY.value
                ) {
                    // Rebuilds the same camera center and projection as the draw pass, then keeps
                    // the nearest sphere whose circle contains the tap. A tap that misses every
                    // sphere leaves the selection unchanged.
                    detectTapGestures(onTap = { tapPos: Offset ->
                        val cx = size.width / 2f + panOffset.x + animCenterX.value
                        val cy = size.height / 2f + panOffset.y + animCenterY.value
                        var hitId: String? = null
                        var minDist = Float.MAX_VALUE
                        treeNodes.forEach { node ->
                            // Tree mode draws each node shifted by its x offset, so taps test the same place.
                            val dx = nodeXOffsets[node.nodeId]?.value ?: 0f
                            // The 900f and viewScale arguments match the draw call; if one is
                            // changed without the other, taps stop lining up with the spheres.
                            val p = projectTreeNode(rotateTreeNode(node.copy(x = node.x + dx), rotX, rotY), cx, cy, 900f, viewScale)
                            // Hit radius is the radius for the node's hops times the projected
                            // scale, the same size the draw pass gives its sphere.
                            val radius = nodeRadius(p.hops, maxHops, false) * p.scale
                            // Pairs sit side by side, the main person 1.05 radius to the left and
                            // the partner to the right. At hops 1 and scale 1 the radius is
                            // 18*0.85 = 15.3, so the shift is about 16.07 px.
                            val shift = if (p.partner != null) radius * 1.05f else 0f
                            val mainDist = (tapPos - Offset(p.sx - shift, p.sy)).getDistance()
                            if (mainDist <= radius && mainDist < minDist) {
                                minDist = mainDist
                                hitId = p.main.id
                            }
                            val partner = p.partner
                            if (partner != null) {
                                val partnerDist = (tapPos - Offset(p.sx + shift, p.sy)).getDistance()
                                if (partnerDist <= radius && partnerDist < minDist) {
                                    minDist = partnerDist
                                    hitId = partner.id
                                }
                            }
                        }
                        hitId?.let { selId = it }
                    })
                }
        ) {
            // Same camera center as the tap handler; the two must stay identical.
            val centerX = size.width / 2f + panOffset.x + animCenterX.value
            val centerY = size.height / 2f + panOffset.y + animCenterY.value
            // Background stars follow the camera at a tenth of its movement
            val parallaxX = (panOffset.x + animCenterX.value) * 0.1f
            val parallaxY = (panOffset.y + animCenterY.value) * 0.1f

            // Draws one layered sphere: a radial-gradient body 1.5 times the radius (1.8 times for
            // the root), a stroke ring when selected, and a four-point sparkle.
            fun draw3DSphere(
                pulse: Float,
                center: Offset,
                radius: Float,
                baseColor: Color,
                brightness: Float,
                selected: Boolean,
                isRoot: Boolean = false
            ) {
                // Brightness runs from 1.0 to 1.25. Times 0.9 a plain person gets 0.9, avatar only
                // gets 0.99, and a biography pushes it past 1, where it is clamped to 1.
                val intensity = (brightness * 0.9f).coerceIn(0f, 1f)
                val rootScale = if (isRoot) 1.2f else 1.0f
                val bodyRadius = 1.5f * radius * rootScale
                drawCircle(
                    brush = Brush.radialGradient(
                        0f to Color.White.copy(alpha = intensity),
                        0.3f to baseColor.copy(alpha = 0.9f * intensity),
                        0.7f to baseColor.copy(alpha = intensity * 0.6f),
                        1f to Color.Transparent,
                        center = center,
                        radius = bodyRadius
                    ),
                    radius = bodyRadius,
                    center = center
                )
                // The ring alpha follows pulse, which callers pass as the node's twinkle, in
                // 0.5..1, so it ranges from 0.15 to 0.3.
                if (selected) {
                    drawCircle(
                        color = Color.White.copy(alpha = pulse * 0.3f),
                        radius = 2.2f * radius * rootScale,
                        center = center,
                        style = Stroke(width = 2f)
                    )
                }
                // Four-pointed highlight sparkle
                val spark = 0.4f * radius
                // Each quadratic curve has its control point at the center, pulling the edges
                // inward into a concave four-point star.
                val sparkle = Path().apply {
                    moveTo(center.x, center.y - spark)
                    quadraticBezierTo(center.x, center.y, center.x + spark, center.y)
                    quadraticBezierTo(center.x, center.y, center.x, center.y + spark)
                    quadraticBezierTo(center.x, center.y, center.x - spark, center.y)
                    quadraticBezierTo(center.x, center.y, center.x, center.y - spark)
                }
                drawPath(sparkle, Color.White.copy(alpha = intensity * 0.6f), style = Fill)
            }

            // Generation depth of the selected node, used to pick the gold ring; null when nothing
            // is selected.
            val selHops = layoutResult.nodes
                .firstOrNull { it.main.id == selId || it.partner?.id == selId }
                ?.hops

            // 1. Generation rings in radial mode
            if (layoutMode == "radial") {
                // Ring k has radius k*180*viewScale; ring 0 has radius 0 and is skipped.
                for (ring in 0..maxHops) {
                    val ringRadius = ring * 180f * viewScale
                    if (ringRadius <= 0f) continue
                    val isSelRing = selHops != null && ring == selHops
                    // Rings reveal on the same schedule as nodes of the same hops, so each ring
                    // fades in with its generation.
                    val ringStart = (ring.toFloat() / maxHops.coerceAtLeast(1)).coerceIn(0f, 1f)
                    val ringAppear = ((renderPhase.value - ringStart) * 3f).coerceIn(0f, 1f)
                    if (ringAppear <= 0f) continue
                    val ringAlpha = (if (isSelRing) 0.3f else 0.08f) * ringAppear
                    val ringColor = if (isSelRing) Color(0xFFFFD700) else Color.White
                    val ringWidth = if (isSelRing) 3f else 1f
                    val dash = if (isSelRing) 25f else 10f
                    drawCircle(
                        color = ringColor.copy(alpha = ringAlpha),
                        radius = ringRadius,
                        center = Offset(centerX, centerY),
                        style = Stroke(
                            width = ringWidth,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash), 0f)
                        )
                    )
                    // Labels go on even rings and the selected ring once the ring is more than
                    // half revealed. They sit at 45 degrees up and to the right (0.707 is cos 45°)
                    // and number the rings from 1.
                    if ((isSelRing || ring % 2 == 0) && ringAppear > 0.5f) {
                        // A new Paint is built for each labeled ring on every frame, with its text
                        // size growing as the ring fades in.
                        val ringPaint = Paint().apply {
                            color = android.graphics.Color.parseColor(if (isSelRing) "#FFFFD700" else "#44FFFFFF")
                            textSize = 28f * ringAppear
                            isAntiAlias = true
                        }
                        val labelOffset = ringRadius * 0.707f
                        drawContext.canvas.nativeCanvas.drawText(
                            "第 ${ring + 1} 世",
                            centerX + labelOffset,
                            centerY - labelOffset,
                            ringPaint
                        )
                    }
                }
            }

            // 2. Background stars
            for ((starX, starY, starSize) in backgroundStars) {
                // Kotlin's % keeps the sign of the dividend, so negative results are wrapped up by
                // one width: a star at 20 px with parallax -50 gives -30 and is drawn at 970 on a
                // 1000 px canvas.
                var x = (size.width * starX + parallaxX) % size.width
                if (x < 0f) x += size.width
                var y = (size.height * starY + parallaxY) % size.height
                if (y < 0f) y += size.height
                // Star radius runs from 0.15 to 1.75 px and base alpha from 0.03 to 0.38, before
                // the flicker factor.
                val starRadius = 1.6f * starSize + 0.15f
                val starAlpha = starFlicker * (starSize * 0.35f + 0.03f)
                drawCircle(
                    color = Color.White.copy(alpha = starAlpha.coerceIn(0f, 1f)),
                    radius = starRadius,
                    center = Offset(x, y)
                )
            }

            // With no nodes, only the rings and background stars are drawn.
            if (treeNodes.isEmpty()) return@Canvas

            // Tree-mode offsets are applied before rotation and projection, exactly as in the tap
            // handler.
            val shiftedNodes = treeNodes.map { node ->
                val dx = nodeXOffsets[node.nodeId]?.value ?: 0f
                if (dx != 0f) node.copy(x = node.x + dx) else node
            }
            val projected = shiftedNodes.map { node ->
                projectTreeNode(rotateTreeNode(node, rotX, rotY), centerX, centerY, 900f, viewScale)
            }
            val projectedById = projected.associateBy { it.nodeId }
            // Ascending projected scale: smaller-scaled nodes are drawn first, and larger ones
            // paint over them.
            val drawOrder = projected.sortedBy { it.scale }

            // 3. Relationship edges as curved lines
            val drawnEdges = LinkedHashSet<String>()
            for (edge in treeEdges) {
                val fromNode = personToNode[edge.fromPersonId] ?: continue
                val toNode = personToNode[edge.toPersonId] ?: continue
                if (fromNode == toNode) continue
                val key = "$fromNode->$toNode"
                if (drawnEdges.contains(key)) continue
                drawnEdges.add(key)
                val from = projectedById[fromNode] ?: continue
                val to = projectedById[toNode] ?: continue
                val onPath = highlightedNodes.contains(fromNode) && highlightedNodes.contains(toNode)
                val avgScale = (from.scale + to.scale) / 2f
                // An edge is skipped when it is off the path, viewScale is below 0.8 and either
                // end is beyond hops 3, or whenever the average scale of its ends is below 0.05.
                if (!onPath && viewScale < 0.8f && (from.hops > 3 || to.hops > 3) || avgScale < 0.05f) continue
                // Path edges are strong; with a selection, every other edge nearly vanishes.
                val baseAlpha = if (onPath) 0.9f else if (selId.isNotEmpty()) 0.05f else 0.25f
                // Edge reveal timing follows the from node's generation.
                val edgeStart = (from.hops.toFloat() / maxHops.coerceAtLeast(1)).coerceIn(0f, 1f)
                val edgeAlpha = (((renderPhase.value - edgeStart) * 3f).coerceIn(0f, 1f) * baseAlpha).coerceIn(0f, 1f)
                if (edgeAlpha > 0f) {
                    val start = Offset(from.sx, from.sy)
                    val end = Offset(to.sx, to.sy)
                    val dx = end.x - start.x
                    val dy = end.y - start.y
                    val length = sqrt(dy * dy + dx * dx).coerceAtLeast(1f)
                    val midX = (start.x + end.x) / 2f
                    val midY = (start.y + end.y) / 2f
                    // The control point sits off the midpoint, perpendicular to the segment, at
                    // 0.35 of its length: an edge from (0, 0) to (100, 0) bends through a control
                    // point at (50, 35).
                    val bend = length * 0.35f
                    val curve = Path().apply {
                        moveTo(start.x, start.y)
                        quadraticBezierTo(-dy / length * bend + midX, dx / length * bend + midY, end.x, end.y)
                    }
                    val lineColor: Color
                    val lineStroke: Stroke
                    if (onPath) {
                        // Moving dashed "rope" along the highlighted path
                        val ropeOffset = ropePhase * -50f
                        drawPath(
                            curve,
                            Color(0xFFFACC2E),
                            alpha = edgeAlpha,
                            style = Stroke(
                                width = (5f * avgScale).coerceAtLeast(2f),
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(15f, 15f), ropeOffset)
                            )
                        )
                        lineColor = Color(0xFFFFE066)
                        // A thin bright line is drawn over the dashed rope; its width follows the
                        // average scale but never drops below 1 px.
                        lineStroke = Stroke(width = (avgScale * 2f).coerceAtLeast(1f))
                    } else {
                        lineColor = Color(0xFF888888)
                        lineStroke = Stroke(width = (avgScale * 1.5f).coerceIn(0.5f, 2f))
                    }
                    drawPath(curve, lineColor, alpha = edgeAlpha, style = lineStroke)
                }
            }

            // 4. Nodes, back to front
            val labelPaint = Paint().apply {
                color = android.graphics.Color.WHITE
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                textSize = 24f
            }
            // Wall-clock phase repeating every 10 s; combined with a per-node phase from the id
            // hash, it makes nodes twinkle out of step.
            val twinkleTime = (System.currentTimeMillis() % 10000) / 10000f
            val labelShadow = Color.Black.copy(alpha = 0.3f)
            val transparent = Color.Transparent
            for (p in drawOrder) {
                // Nodes projected below 0.02 scale are not drawn at all.
                if (p.scale < 0.02f) continue
                val isSel = p.main.id == selId || p.partner?.id == selId
                val onPath = highlightedNodes.contains(p.nodeId)
                val radius = nodeRadius(p.hops, maxHops, isSel) * p.scale
                val partner = p.partner
                val hasPartner = partner != null
                val partnerShift = if (hasPartner) 1.05f * radius else 0f
                // Font base grows with projected scale, held in 8..40 before each label applies
                // its own range.
                val fontBase = (p.scale * 14f).coerceIn(8f, 40f)
                // At viewScale 1.5 on-path labels get alpha 1 and off-path labels get 0.4 while a
                // selection exists. Below viewScale 0.6 labelAlpha is at most 0.1 and labels are
                // not drawn.
                val labelAlpha = if (!onPath && selId.isNotEmpty()) {
                    (viewScale - 0.5f).coerceIn(0f, 0.4f)
                } else {
                    (viewScale - 0.5f).coerceIn(0f, 1f)
                }
                // Fade nodes by generation distance from the selected node
                val focusFade = if (selId.isNotEmpty()) {
                    // Two generations away from the selection gives 1 / (2*0.5 + 1) = 0.5 of the
                    // glow and label strength.
                    val selNode = treeNodes.firstOrNull { it.main.id == selId || it.partner?.id == selId }
                    if (selNode != null) 1f / (abs(p.hops - selNode.hops) * 0.5f + 1f) else 1f
                } else {
                    1f
                }
                val nodeStart = (p.hops.toFloat() / maxHops.coerceAtLeast(1)).coerceIn(0f, 1f)
                val appear = ((renderPhase.value - nodeStart) * 3f).coerceIn(0f, 1f)
                if (appear <= 0f) continue
                // labelAlpha 1, appear 1 and focusFade 0.5 give a text alpha of 127.
                val textAlpha = (255 * labelAlpha * (appear * focusFade)).toInt().coerceIn(0, 255)

                // People with a biography or avatar shine brighter
                val mainBrightness = (if (!p.main.biography.isNullOrBlank()) 0.15f else 0f) + 1f +
                    (if (!p.main.avatarUri.isNullOrBlank()) 0.1f else 0f)
                val partnerBrightness = if (hasPartner && partner != null) {
                    (if (!partner.biography.isNullOrBlank()) 0.15f else 0f) + 1f +
                        (if (!partner.avatarUri.isNullOrBlank()) 0.1f else 0f)
                } else {
                    1f
                }
                // Radii are kept at least 0.1 so the gradients below never get a zero radius.
                val mainRadius = radius.coerceAtLeast(0.1f)
                val partnerRadius = radius.coerceAtLeast(0.1f)

                // Maps to 0.5..1: the sine is scaled by 0.25 and lifted by 0.75.
                val twinkle = sin(
                    (abs(p.nodeId.hashCode()) % 1000 / 1000f + twinkleTime) * PI * 2f
                ).toFloat() * 0.25f + 0.75f
                val glow = (glowPulse * 0.8f * twinkle).coerceIn(0f, 1f)
                // Glow hue follows the node's angle around the screen center
                val hue = (atan2(p.sy - size.height / 2f, p.sx - size.width / 2f) * 180f / PI + 180f).toFloat()
                var nodeColor = Color.hsv(hue, 0.4f, 0.9f)
                // The selected node and its ancestor path glow amber, whatever their screen angle.
                if (isSel || onPath) {
                    nodeColor = Color(0xFFFFBF00)
                }
                // Both glows of a pair share this gradient, so a partner glows in the same hue as
                // the main person.
                val glowColors = listOf(nodeColor.copy(alpha = glow * focusFade), transparent)

                val mainGlowRadius = (mainRadius * 2.5f).coerceAtLeast(0.1f)
                drawCircle(
                    brush = Brush.radialGradient(
                        glowColors,
                        center = Offset(p.sx - partnerShift, p.sy),
                        radius = mainGlowRadius
                    ),
                    radius = mainGlowRadius,
                    center = Offset(p.sx - partnerShift, p.sy)
                )
                if (hasPartner) {
                    val partnerGlowRadius = (2.5f * partnerRadius).coerceAtLeast(0.1f)
                    drawCircle(
                        brush = Brush.radialGradient(
                            glowColors,
                            center = Offset(p.sx + partnerShift, p.sy),
                            radius = partnerGlowRadius
                        ),
                        radius = partnerGlowRadius,
                        center = Offset(p.sx + partnerShift, p.sy)
                    )
                }

                // Only the sphere of the person actually chosen gets the selection ring; isSel
                // still bolds the label for the whole pair.
                val mainSelected = p.main.id == selId
                draw3DSphere(
                    twinkle,
                    Offset(p.sx - partnerShift, p.sy),
                    mainRadius,
                    genderColor(p.main),
                    mainBrightness,
                    mainSelected,
                    p.hops == 0
                )
                // The main name sits below the sphere, and the generation badge goes up and to the
                // right.
                if (labelAlpha > 0.1f) {
                    labelPaint.textSize = (1.54f * fontBase).coerceIn(11f, 35f)
                    labelPaint.alpha = textAlpha
                    labelPaint.typeface = Typeface.create(
                        Typeface.DEFAULT,
                        if (isSel) Typeface.BOLD else Typeface.NORMAL
                    )
                    // A paired node puts its main name at 1.5 times fontBase below the sphere
                    // edge, a single node at 1.8 times.
                    val nameOffset = (if (hasPartner) fontBase * 1.5f else 1.8f * fontBase) + mainRadius
                    drawContext.canvas.nativeCanvas.drawText(
                        p.main.name,
                        p.sx - partnerShift,
                        p.sy + nameOffset,
                        labelPaint
                    )
                    labelPaint.textSize = (0.88f * fontBase).coerceIn(9f, 22f)
                    // Badge text counts generations from 1, so the root shows 1.
                    val badgeOffset = mainRadius * 0.8f
                    drawContext.canvas.nativeCanvas.drawText(
                        "${p.hops + 1}世",
                        p.sx - partnerShift + badgeOffset,
                        p.sy - badgeOffset,
                        labelPaint
                    )
                }
                if (hasPartner && partner != null) {
                    val partnerSelected = partner.id == selId
                    draw3DSphere(
                        twinkle,
                        Offset(p.sx + partnerShift, p.sy),
                        partnerRadius,
                        genderColor(partner),
                        partnerBrightness,
                        partnerSelected,
                        p.hops == 0
                    )
                    if (labelAlpha > 0.1f) {
                        // The partner label is smaller and sits lower than the main name (3.2
                        // times fontBase below the sphere edge), with a suffix that marks the
                        // partner.
                        labelPaint.textSize = (1.32f * fontBase).coerceIn(9f, 31f)
                        drawContext.canvas.nativeCanvas.drawText(
                            partner.name + " (配)",
                            p.sx + partnerShift,
                            fontBase * 3.2f + (p.sy + partnerRadius),
                            labelPaint
                        )
                    }
                }
            }
        }

        // UI overlays
        Column(Modifier.padding(16.dp)) {
            // Top bar holding back, search and the layout toggle.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Text("←") }
                Spacer(Modifier.width(8.dp))
                // Typing only filters; selection happens when a result row is tapped.
                OutlinedTextField(
                    value = searchText,
                    onValueChange = { v: String -> searchText = v },
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp),
                    placeholder = { Text("搜索..", fontSize = 12.sp) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedContainerColor = Color.White.copy(alpha = 0.1f),
                        unfocusedContainerColor = Color.White.copy(alpha = 0.1f)
                    )
                )

                Spacer(Modifier.width(8.dp))
                // The button shows the name of the other mode, the one a tap switches to; the
                // change sets off the mode effect that resets camera and selection.
                Button(
                    onClick = { layoutMode = if (layoutMode == "radial") "tree" else "radial" },
                    modifier = Modifier.height(50.dp).width(80.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(if (layoutMode == "radial") 0xFF7B1FA2 else 0xFF1976D2)
                    )
                ) {
                    Text(
                        text = if (layoutMode == "radial") "树状" else "星环",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }

            // Search result overlay
            if (searchText.isNotBlank()) {
                // Results appear only while the search text is not blank, in a list capped at 200
                // dp tall.
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 200.dp)
                        .background(Color.Black.copy(alpha = 0.8f))
                ) {
                    items(searchResults) { p: PersonCard ->
                        Text(
                            text = p.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Setting selId sets off the recentering effect, and clearing
                                    // the text hides the list.
                                    selId = p.id
                                    searchText = ""
                                }
                                .padding(12.dp),
                            style = androidx.compose.ui.text.TextStyle(fontSize = 15.sp),
                            color = Color.White
                        )
                    }
                }
            }
        }

        AnimatedVisibility(
            visible = selId.isNotEmpty(),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp)
                .fillMaxWidth(),
            enter = slideInVertically { it } + fadeIn(tween(400)),
            exit = slideOutVertically { it } + fadeOut(tween(300))
        ) {
            // Looked up by id each time; if the person is no longer in the list, the card area
            // stays empty while visible.
            val person = persons.firstOrNull { it.id == selId }
            if (person != null) {
                // Tapping the card passes the full PersonCard to onPersonClick.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPersonClick(person) }
                        .background(Color.Transparent),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF10142A).copy(alpha = 0.75f)),
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.15f))
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(person.name, fontSize = 20.sp, maxLines = 1, color = Color.White)
                        Text(person.gender.orEmpty(), fontSize = 12.sp, color = Color.Gray)
                    }
                }
            }
        }

        // Gesture guide overlay
        if (showGuide) {
            // The dim layer covers the whole screen and takes taps. Any tap closes the guide, and
            // the flag is stored only when the checkbox is ticked.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable {
                        if (dontShowAgain) {
                            prefs.edit().putBoolean("dont_show_guide", true).apply()
                        }
                        showGuide = false
                    },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "☝️ 单指滑动: 平移星系",
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = "✌️ 双指滑动: 旋转角度",
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = "🤏 双指捏合: 缩放视野",
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(32.dp))
                    // The whole row toggles the checkbox, so tapping the label text works too.
                    Row(
                        Modifier.clickable { dontShowAgain = !dontShowAgain },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = dontShowAgain,
                            onCheckedChange = { dontShowAgain = it },
                            colors = CheckboxDefaults.colors(
                                checkedColor = Color.White,
                                uncheckedColor = Color.White
                            )
                        )
                        Text("下次不再提示", color = Color.White, fontSize = 14.sp)
                    }
                    Spacer(Modifier.height(24.dp))
                    Text("点击屏幕任意处开始", color = Color.White.copy(alpha = 0.7f), fontSize = 16.sp)
                }
            }
        }
    }
}

/**
 * Exact string match on the gender field; any other value gets the neutral grey.
 */
private fun genderColor(p: PersonCard): Color = when (p.gender) {
    "男" -> MaleColor
    "女" -> FemaleColor
    else -> UnknownGenderColor
}

/**
 * Base sphere radius by generation depth, times 18 px: hops 0 gives 18, hops 2 gives 14.4, and
 * hops 5 or more gives 11.7, before the projected scale is applied.
 */
fun nodeRadius(hops: Int, maxHops: Int, selected: Boolean) = when (hops) {
    0 -> 1.0f
    1 -> 0.85f
    2 -> 0.8f
    3 -> 0.75f
    4 -> 0.7f
    else -> 0.65f
} * 18f
