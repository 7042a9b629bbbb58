/*
 * Extension functions that launch activity-result contracts (starting an activity, requesting
 * permissions, taking a picture, picking images) from a FragmentActivity, a Fragment or a
 * FragmentManager, plus builders for state-dependent drawables and colors. The FragmentActivity
 * variants forward to supportFragmentManager and the Fragment variants to childFragmentManager.
 * Every FragmentManager variant ends in commitLauncherFragment, which wraps the contract, input
 * and callback in a LauncherFragment and adds it in a transaction. Each variant filters or
 * reshapes the raw contract result before the caller's callback sees it. The two state builders
 * collect one single-attribute state per bind call and produce the list object in build().
 */
package io.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

@Deprecated(message = "")
fun FragmentActivity.launchStartActivityForOkResult(intent: Intent, callback: () -> Unit) {
    supportFragmentManager.launchStartActivityForOkResult(intent, callback)
}

@Deprecated(message = "")
fun Fragment.launchStartActivityForOkResult(intent: Intent, callback: () -> Unit) {
    childFragmentManager.launchStartActivityForOkResult(intent, callback)
}

@Deprecated(message = "")
fun FragmentManager.launchStartActivityForOkResult(
    intent: Intent,
    callback: () -> Unit
) {
    // The callback runs only for RESULT_OK. Canceled or custom result codes are dropped without
    // notice, and the returned data Intent is ignored.
    launchStartActivityForResult(intent) {
        if (it.resultCode == Activity.RESULT_OK) {
            callback.invoke()
        }
    }
}

@Deprecated(message = "")
fun FragmentActivity.launchStartActivityForNotNullOkResult(
    intent: Intent,
    callback: (Intent) -> Unit
) {
    supportFragmentManager.launchStartActivityForNotNullOkResult(intent, callback)
}

/** The same with the activity as the first argument. */
@Deprecated(message = "")
@JvmName("launchStartActivityForNotNullOkResultOf")
fun launchStartActivityForNotNullOkResult(activity: FragmentActivity, intent: Intent, callback: (Intent) -> Unit) =
    activity.launchStartActivityForNotNullOkResult(intent, callback)

@Deprecated(message = "")
fun Fragment.launchStartActivityForNotNullOkResult(
    intent: Intent,
    callback: (Intent) -> Unit
) {
    childFragmentManager.launchStartActivityForNotNullOkResult(intent, callback)
}

@Deprecated(message = "")
fun FragmentManager.launchStartActivityForNotNullOkResult(
    intent: Intent,
    callback: (Intent) -> Unit
) {
    launchStartActivityForResult(intent) {
        // Both conditions are needed: an OK result whose data Intent is null never reaches the
        // callback, and neither does any non-OK result.
        if (it.resultCode == Activity.RESULT_OK) it.data?.let(callback)
    }
}

@Deprecated(message = "")
fun FragmentActivity.launchStartActivityForResult(
    intent: Intent,
    callback: (result: ActivityResult) -> Unit
) {
    supportFragmentManager.launchStartActivityForResult(intent, callback)
}

@Deprecated(message = "")
fun Fragment.launchStartActivityForResult(
    intent: Intent,
    callback: (result: ActivityResult) -> Unit
) {
    childFragmentManager.launchStartActivityForResult(intent, callback)
}

@Deprecated(message = "")
fun FragmentManager.launchStartActivityForResult(
    intent: Intent,
    callback: (result: ActivityResult) -> Unit
) = commitLauncherFragment(
    StartActivityForResult(),
    intent,
    callback
)

@Deprecated(message = "")
fun FragmentActivity.launchRequestPermission(
    vararg permissions: String,
    callback: (Boolean) -> Unit
) {
    supportFragmentManager.launchRequestPermission(*permissions, callback = callback)
}

@Deprecated(message = "")
fun Fragment.launchRequestPermission(
    vararg permissions: String,
    callback: (Boolean) -> Unit
) {
    childFragmentManager.launchRequestPermission(*permissions, callback = callback)
}

@Deprecated(message = "")
fun FragmentManager.launchRequestPermission(
    vararg permissions: String,
    callback: (Boolean) -> Unit
) {
    // Copies the vararg into a mutable list so the rewrites below never touch the caller's array.
    val permissionList = permissions.toMutableList()
    // From API 33 on, storage reads are split into per-media permissions
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Only READ_EXTERNAL_STORAGE is expanded. For example, [CAMERA, READ_EXTERNAL_STORAGE]
        // becomes [CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_AUDIO, READ_MEDIA_VIDEO].
        if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionList.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
        }
    } else {
        // Below API 33, each READ_MEDIA_* permission is mapped back to READ_EXTERNAL_STORAGE,
        // which is added at most once. For example, [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO] becomes
        // [READ_EXTERNAL_STORAGE].
        if (permissionList.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
            permissionList.remove(Manifest.permission.READ_MEDIA_IMAGES)
            if (!permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionList.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
            permissionList.remove(Manifest.permission.READ_MEDIA_AUDIO)
            if (!permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionList.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
            permissionList.remove(Manifest.permission.READ_MEDIA_VIDEO)
            if (!permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
    // From API 29 (Q) on, WRITE_EXTERNAL_STORAGE is dropped from the request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    // An empty list reports success at once and commits no fragment. This happens when nothing was
    // passed, or when only WRITE_EXTERNAL_STORAGE was passed on API 29 and later.
    if (permissionList.isEmpty()) callback.invoke(true)
    else {
        // The combined result is true only when every entry in the grant map is true; a single
        // denial makes it false.
        commitLauncherFragment(
            contract = RequestMultiplePermissions(),
            input = permissionList.toTypedArray()
        ) { map -> callback.invoke(!map.values.any { permission -> !permission }) }
    }
}

@Deprecated(message = "")
fun FragmentActivity.launchTakePicture(uri: Uri, callback: (Boolean) -> Unit) {
    supportFragmentManager.launchTakePicture(uri, callback)
}

@Deprecated(message = "")
fun Fragment.launchTakePicture(uri: Uri, callback: (Boolean) -> Unit) {
    childFragmentManager.launchTakePicture(uri, callback)
}

@Deprecated(message = "")
fun FragmentManager.launchTakePicture(uri: Uri, callback: (Boolean) -> Unit) {
    // The callback receives the TakePicture Boolean result for the given output Uri.
    commitLauncherFragment(TakePicture(), uri, callback)
}

@Deprecated(message = "")
fun FragmentActivity.launchPickImagesMedia(max: Int, callback: (List<Uri>) -> Unit) {
    supportFragmentManager.launchPickImagesMedia(max, callback)
}

@Deprecated(message = "")
fun Fragment.launchPickImagesMedia(max: Int, callback: (List<Uri>) -> Unit) {
    childFragmentManager.launchPickImagesMedia(max, callback)
}

@Deprecated(message = "")
fun FragmentManager.launchPickImagesMedia(max: Int, callback: (List<Uri>) -> Unit) {
    // The multi-select picker is used only when more than one image is allowed and the photo
    // picker is available. Otherwise at most one image can be picked, whatever max is.
    if (max > 1 && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
        commitLauncherFragment(
            PickMultipleVisualMedia(max),
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            callback
        )
    } else {
        // A null Uri (nothing picked) becomes an empty list, so the callback always receives a
        // list of zero, one or up to max Uris.
        commitLauncherFragment(
            PickVisualMedia(),
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        ) { callback.invoke(if (it != null) listOf(it) else emptyList()) }
    }
}

@Deprecated(message = "")
fun <I, O> FragmentManager.commitLauncherFragment(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: (O) -> Unit
) {
    // The fragment is added with no container and tagged with its own toString(). commit() is
    // asynchronous, so the launch happens only after the transaction executes, and commit() throws
    // if it is called after the host's state has been saved.
    val fragment = LauncherFragment(contract, input, callback)
    beginTransaction().add(fragment, fragment.toString()).commit()
}

@Deprecated(message = "")
fun buildShapeDrawableDeprecated(buildAction: GradientDrawableBuilder.() -> Unit) =
    GradientDrawableBuilder().apply(buildAction).build()

@Deprecated(message = "")
fun buildStateDrawable(
    buildAction: State<Drawable, Drawable>.() -> Unit
) = object : State<Drawable, Drawable>() {

    // A single StateListDrawable accumulates every bind call made by this builder.
    private val mDrawable = StateListDrawable()

    override fun Drawable.bind(attrRes: Int) {
        // StateListDrawable uses the first state that matches, so drawables bound earlier take
        // precedence over later ones.
        mDrawable.addState(intArrayOf(attrRes), this)
    }

    override fun build(): StateListDrawable {
        // Returns the same accumulated drawable after calling setDefaultBounds on it.
        return mDrawable.apply { setDefaultBounds() }
    }
}.apply(buildAction).build()

@Deprecated(message = "")
fun buildStateColor(
    buildAction: State<Int, ColorStateList>.() -> Unit
) = object : State<Int, ColorStateList>() {

    // These are parallel lists: state i in mStateList pairs with color i in mColorList.
    private val mStateList = mutableListOf<IntArray>()
    private val mColorList = mutableListOf<Int>()

    override fun Int.bind(attrRes: Int) {
        mStateList.add(intArrayOf(attrRes))
        mColorList.add(this)
    }

    override fun build(): ColorStateList {
        // ColorStateList also picks the first matching spec. So if a pressed color is bound before
        // an enabled color, a pressed and enabled view shows the pressed color.
        return ColorStateList(mStateList.toTypedArray(), mColorList.toIntArray())
    }
}.apply(buildAction).build()
