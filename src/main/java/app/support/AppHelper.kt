package app.support

import androidx.core.app.ActivityCompat as PermissionRequests

/* Left out: library code, see README (imports only the left-out code uses)
import adscontract.OverlayLauncher

import app.sheet.tasks.AdsGlobals

import adsapi.AdsFlags

import adsutil.AdsIntents
import adsutil.AdsLog
*/

import app.excel.AnalyticsTracker

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View

/* Left out: library code, see README (imports only the left-out code uses)
import bytes.ByteBufferFiles

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.zzbdc
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.measurement.Q1_2
import com.google.firebase.components.ComponentRegistrar

import components.ComponentSpec

import componentwrap.NamedComponentFactory

import construction.ObjectFactory
*/

import androidx.core.content.ContextCompat as PermissionChecks

/* Left out: library code, see README (imports only the left-out code uses)
import datastore.DataUpdater
import datastore.MigrationBlock

import dbconfig.OpenHelperConfig

import encoding.DataEncoder
import encoding.EncodeOptions

import gifdata.GifFrameLoader
import gifdata.GifImage

import inappmodel.ActionModel
import inappmodel.ButtonModel
import inappmodel.TextModel

import inappproto.ActionProto
import inappproto.ButtonProto
import inappproto.TextProto

import insets.InsetsListener
*/

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet

/* Left out: library code, see README (imports only the left-out code uses)
import modules.ModuleSelection
import modules.ModuleVersionPolicy
import modules.ModuleVersions
*/

import org.json.JSONObject

/* Left out: library code, see README (imports only the left-out code uses)
import overlay.IntentResultListener
import overlay.LauncherIntentInfo
import overlay.OverlayListener
import overlay.PaddingState

import pools.PoolResetter
*/

import app.notes.Prefs as PrefsStore

/* Left out: library code, see README (imports only the left-out code uses)
import resource.HeldResource

import session.SessionSettings

import settings.FeatureFlags
import settings.SettingsData
import settings.SettingsTransform

import sqlitedb.OpenHelper
import sqlitedb.OpenHelperFactory

import sqliteframework.FrameworkOpenHelper

import sqlitehelper.OpenHelperCallback

import timing.TimeProvider

import viewinsets.WindowInsetsData
*/

class AppHelper(val kind: Int)
    /* Left out: library code, see README (the library interfaces the left-out members implement)
    DataEncoder,
    OverlayLauncher,
    InsetsListener,
    OpenHelperFactory,
    PoolResetter,
    ModuleVersionPolicy,
    SettingsTransform,
    ObjectFactory
    */
{
    // kind 19 makes construct() return a TreeMap.
    constructor(context: Context): this(19) {
        AnalyticsTracker.INSTANCE.init(context)
    }

    /* Left out: library code, see README (Room open helper, Glide pool and GIF encoder, insets, Crashlytics settings, Dynamite module policy, Firebase components, Gson-style constructor)
    // Anything other than a MutableList, null included, throws on the cast.
    override fun reset(list: Any?) {
        (list as MutableList<*>).clear()
    }

    // Each config field must already hold the cast type, or creation throws ClassCastException.
    override fun create(config: OpenHelperConfig): OpenHelper {
        val sdk = config.name as String
        val e = (config.context as Context)
        val title = (config.callback as OpenHelperCallback)
        return FrameworkOpenHelper(e, sdk, title, config.noBackupDirectory)
    }

    // Adds the insets onto whatever padding already holds, leaves top untouched, and returns the
    // insets unconsumed.
    override fun onApplyInsets(view: View, consumed: WindowInsetsData, padding: PaddingState): WindowInsetsData {
        padding.bottom += consumed.bottomInset()
        // 1 is View.LAYOUT_DIRECTION_RTL. In RTL the right inset becomes start padding. Example:
        // left 10, right 20 adds 20 to start and 10 to end.
        var rtl = view.layoutDirection == 1
        val systemWindowInsetLeft = consumed.leftInset()
        val systemWindowInsetRight = consumed.rightInset()
        padding.start += if (rtl) systemWindowInsetRight else systemWindowInsetLeft
        padding.end += if (rtl) systemWindowInsetLeft else systemWindowInsetRight
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return consumed
    }

    override fun buildFromJson(timeProvider: TimeProvider, json: JSONObject): SettingsData {
        val resourceVersion = json.optInt("settings_version", 0)
        val resourceExpirationInSecs = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Without "session", the empty object yields the default of 8.
        val maxCustomExceptionEvents: Int
        if (json.has("session")) {
            val sessionObj = json.getJSONObject("session")
            maxCustomExceptionEvents = sessionObj.optInt("max_custom_exception_events", 8)
        } else {
            val sessionObj = JSONObject()
            maxCustomExceptionEvents = sessionObj.optInt("max_custom_exception_events", 8)
        }
        val sessionSettings = SessionSettings(maxCustomExceptionEvents)

        // "features" is required; getJSONObject throws JSONException if it is absent, unlike the
        // optional "session".
        val featuresObj = json.getJSONObject("features")
        val collectReports = featuresObj.optBoolean("collect_reports", true)
        val collectAnrs = featuresObj.optBoolean("collect_anrs", false)
        val collectBuilds = featuresObj.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuilds)

        // expires_at is taken as an absolute time in milliseconds and wins over cache_duration.
        val resourceExpiresAtMs: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // 1000L makes the product a Long, so large cache_duration values cannot overflow Int.
            // Example: the default 3600 gives now + 3,600,000 ms.
            resourceExpirationInSecs * 1000L + System.currentTimeMillis()
        }
        return SettingsData(resourceExpiresAtMs, sessionSettings, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds)
    }

    // selection is 0 when neither version exists, -1 to use the local copy and 1 to use the remote
    // one.
    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        var target = ModuleSelection()
        target.localVersion = versions.getLocalVersion(context, moduleId)
        target.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        // Neither version present: nothing to select
        if (target.localVersion == 0 && target.remoteVersion == 0) {
            target.selection = 0
            return target
        }
        // A tie goes to the local version. Example: local 3, remote 3 gives -1; local 2, remote 3
        // gives 1.
        if (target.localVersion >= target.remoteVersion) {
            target.selection = -1
            return target
        }
        target.selection = 1
        return target
    }

    override fun encodeStrategy(options: EncodeOptions): Int {
        // The same strategy is returned for all options.
        return 1
    }

    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        val gif = (data as HeldResource).get() as GifImage
        var result = false
        try {
            val loader = gif.state.frameLoader as GifFrameLoader
            // Writes the decoder's raw GIF bytes unchanged. The read-only view has its own
            // position, so the source buffer is not moved.
            ByteBufferFiles.writeToFile(loader.decoder.rawData.asReadOnlyBuffer(), file)
            result = true
        } catch (e: IOException) {
            // 5 is Log.WARN.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return result
    }

    fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        for (registered in componentRegistrar.getComponents() as List<ComponentSpec<*>>) {
            val spec = registered
            val name = spec.name
            // Named specs are rebuilt around a NamedComponentFactory carrying the name, unnamed
            // ones pass through as they are, and order is kept.
            val component = if (name != null) {
                ComponentSpec<Any?>(name, spec.providedTypes, spec.dependencies, spec.instantiation, spec.componentType, NamedComponentFactory(name, spec, 22), spec.publishedEvents)
            } else spec
            list.add(component)
        }
        return list
    }

    // Any kind other than 27 or 28, including the 19 set by the Context constructor, yields a
    // TreeMap. Keys and elements of the sorted types must be mutually Comparable.
    override fun construct(): Any {
        when (kind) {
            27 -> {
                return TreeSet<Any?>()
            }
            28 -> {
                return ArrayList<Any?>()
            }
            else -> {
                return TreeMap<Any?, Any?>()
            }
        }
    }
    */

    companion object {
        @JvmStatic
        fun backupDatabase(context: Context) {
            val db = context.getDatabasePath("excelled.db")

            // One backup per day, named backup_<yyyy_MM_dd>.db, so later runs on the same day
            // overwrite it.
            val stamp = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date())
            val backupName = "backup_" + stamp + ".db"
            val sdkInt = Build.VERSION.SDK_INT

            if (sdkInt >= 29) {
                PrefsStore.instance.init(context)
                val resolver = context.getContentResolver()

                val relativePath = Environment.DIRECTORY_DOCUMENTS + "/Excelled/Backup"
                // The stored path is absolute for display, although the file itself is written
                // through MediaStore.
                val appPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup").absolutePath
                PrefsStore.instance.putString("backup_path", appPath)

                val collection = MediaStore.Files.getContentUri("external")
                // MediaStore stores RELATIVE_PATH with a trailing slash, so the lookup must add
                // one or it never matches an existing row. The insert below adds it too, and the
                // display name gets the type's extension (backup_<date>.db.sqlite).
                val currentUri = context.getContentResolver().query(collection, arrayOf(MediaStore.MediaColumns._ID), "relative_path=? AND _display_name LIKE ?", arrayOf("$relativePath/", "$backupName%"), null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                        ContentUris.withAppendedId(collection, id)
                    } else null
                }
                // Delete existing file if found
                if (currentUri != null) {
                    resolver.delete(currentUri, null, null)
                }

                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, backupName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.sqlite3")
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "$relativePath/")
                // IS_PENDING=1 hides the new entry from other apps until the copy finishes and the
                // flag is reset to 0 below.
                if (sdkInt >= 29) values.put(MediaStore.MediaColumns.IS_PENDING, 1)

                val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values)
                try {
                    // ok is false only when insert returned no URI; copy errors arrive as
                    // IOException instead.
                    val ok = uri?.let { outUri ->
                        resolver.openOutputStream(outUri).use { out ->
                            db.inputStream().use { input ->
                                val buf = ByteArray(1024)
                                var len: Int
                                // read returns -1 at end of stream, which ends the loop.
                                while (input.read(buf).also { len = it } > 0) out!!.write(buf, 0, len)
                                if (Build.VERSION.SDK_INT >= 29) {
                                    values.clear()
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                    resolver.update(outUri, values, null, null)
                                }
                                Log.d("Backup", "Backup successful: $backupName")
                            }
                            true
                        }
                    } ?: false
                    if (!ok) {
                        Log.e("Backup", "Failed to create file in Documents")
                        AnalyticsTracker.INSTANCE.logEvent("BackupFailed", "BackupFailed")
                    }
                } catch (e: IOException) {
                    Log.e("Backup", "Backup failed: ${e.message}")
                    AnalyticsTracker.INSTANCE.logEvent("BackupFailed", "BackupFailed")
                }
            } else {
                // Android ≤ 9
                if (PermissionChecks.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    PrefsStore.instance.init(context)
                    val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup")
                    // The mkdirs result is not checked; a folder that cannot be created shows up
                    // as an IOException when the file is opened.
                    if (!folder.exists()) folder.mkdirs()

                    PrefsStore.instance.putString("backup_path", folder.absolutePath)

                    val out = File(folder, backupName)
                    try {
                        db.inputStream().use { input ->
                            out.outputStream().use { output ->
                                val buf = ByteArray(1024)
                                var len: Int
                                while (input.read(buf).also { len = it } > 0) output.write(buf, 0, len)
                                Log.d("Backup", "Backup successful: $backupName")
                            }
                        }
                    } catch (e: IOException) {
                        Log.e("Backup", "Backup failed: ${e.message}")
                        AnalyticsTracker.INSTANCE.logEvent("BackupFailed", "BackupFailed")
                    }
                } else {
                    // No backup is made on this call. The caller must run it again after the
                    // grant, and context must be an Activity here.
                    PermissionRequests.requestPermissions(
                        (context as Activity),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1001
                    )
                }
            }
        }

        /* Left out: library code, see README (DataStore migrations)
        @JvmStatic
        suspend fun collectSuspend(
            helper: AppHelper,
            migrations: List<*>,
            updater: DataUpdater,
        ) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // updater fills cleanUps while it runs. If updateData throws, none of them run.
            updater.updateData(MigrationBlock(migrations, cleanUps, null))

            // Every clean-up runs; the first failure is rethrown with the later ones suppressed
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (t: Throwable) {
                    if (failure == null) {
                        failure = t
                    } else {
                        failure.addSuppressed(t)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }
        */

        @JvmStatic
        fun hasTables(context: Context): Boolean {
            var hasTables = false
            val dbFile = context.getDatabasePath("excelled.db")

            if (!dbFile.exists()) {
                return false
            }

            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null

            try {
                // Read-only opening cannot create or alter the database file.
                db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY)
                // android_ and sqlite_ tables are internal and don't count as app tables.
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'android_%' AND name NOT LIKE 'sqlite_%' LIMIT 1", null)
                // Any open or query error leaves the result false, the same as a missing file.
                hasTables = cursor != null && cursor.moveToFirst()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed before the database it came from.
                cursor?.close()
                db?.close()
            }

            return hasTables
        }

        /* Left out: library code, see README (In-App Messaging models, Mobile Ads overlay and intent launcher)
        @JvmStatic
        fun buildAction(action: ActionProto, button: ButtonProto): ActionModel {
            val builder = actionBuilder(action)
            // The default button instance means the action carries only a URL.
            if (button != ButtonProto.getDefaultInstance()) {
                var textModel: TextModel? = null
                val buttonColor = if (TextUtils.isEmpty(button.getButtonHexColor())) null else button.getButtonHexColor()
                if (button.hasText()) {
                    val text = button.getText()
                    // Empty strings become null; text may be null, but colors may not.
                    val textValue = if (TextUtils.isEmpty(text.getText())) null else text.getText()
                    val textColor = if (TextUtils.isEmpty(text.getHexColor())) null else text.getHexColor()
                    // The text color is checked before the button color, so a button lacking both
                    // reports the text error.
                    if (TextUtils.isEmpty(textColor)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    textModel = TextModel(textValue, textColor)
                }
                if (TextUtils.isEmpty(buttonColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                if (textModel == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                builder.Q = ButtonModel(textModel, buttonColor)
            }
            return ActionModel(builder.P as String?, builder.Q as ButtonModel?)
        }

        @JvmStatic
        fun buildText(text: TextProto): TextModel {
            // Color is required and text is optional.
            val color = if (TextUtils.isEmpty(text.getHexColor())) null else text.getHexColor()
            val value = if (TextUtils.isEmpty(text.getText())) null else text.getText()
            if (TextUtils.isEmpty(color)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return TextModel(value, color)
        }

        @JvmStatic
        fun actionBuilder(action: ActionProto): Q1_2 {
            val builder = Q1_2(10, false)
            if (!TextUtils.isEmpty(action.getActionUrl())) {
                val url = action.getActionUrl()
                // P is set only for a non-empty URL; otherwise it keeps whatever Q1_2 starts with.
                if (!TextUtils.isEmpty(url)) {
                    builder.P = url
                }
            }
            return builder
        }

        @JvmStatic
        fun startOverlay(context: Context, adOverlayInfo: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean) {
            // On this path the click callbacks fire before the target opens directly. Every other
            // overlay goes through AdActivity with the parcel.
            if (adOverlayInfo.c0 == 4 && adOverlayInfo.Q == null) {
                if (adOverlayInfo.P != null) {
                    adOverlayInfo.P.onAdClicked()
                }
                if (adOverlayInfo.m0 != null) {
                    adOverlayInfo.m0.zzbL()
                }

                var activity2: Context = context
                val existingActivity = adOverlayInfo.U.zzi()
                // The existing activity replaces the given context only for URI launches.
                if (adOverlayInfo.i != null && adOverlayInfo.i.viaUri && existingActivity != null) {
                    activity2 = existingActivity
                }

                AdsGlobals.instance.helper
                val info = adOverlayInfo.i
                val overlayListener = adOverlayInfo.a0
                openLauncherIntent(activity2, info, overlayListener, (if (info == null) null else info.resultListener))
            } else {
                val intent = Intent()
                intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
                intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfo.e0.zzd)
                intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
                val bundle = Bundle(1)
                bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfo)
                intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
                if (context !is Activity) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    intent.addFlags(268435456)
                }
                AdsGlobals.instance.util
                AdsIntents.startActivity(context, intent)
            }
        }

        @JvmStatic
        fun startIntent(
            context: Context,
            intent: Intent,
            overlayListener: OverlayListener?,
            resultListener: IntentResultListener?,
            viaUri: Boolean,
        ): Boolean {
            if (viaUri) {
                val data = intent.data
                return try {
                    AdsGlobals.instance.util
                    val result = AdsIntents.launchUri(data, context)
                    // overlayListener is notified only after a launch succeeds, and before the
                    // result listener.
                    if (overlayListener != null) {
                        overlayListener.zzg()
                    }
                    if (resultListener != null) {
                        resultListener.zzb(result)
                    }
                    // Returns true only when launchUri reports 5; that raw result goes to
                    // resultListener first.
                    result == 5
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    zzcbn.zzj(activityNotFoundException.message)
                    // A missing handler is reported as 6 on the URI path and as false on the
                    // plain-intent path.
                    resultListener?.zzb(6)
                    false
                }
            } else {
                return try {
                    AdsLog.debug("Launching an intent: " + intent.toURI())
                    AdsGlobals.instance.util
                    AdsIntents.startActivity(context, intent)
                    if (overlayListener != null) {
                        overlayListener.zzg()
                    }
                    if (resultListener != null) {
                        resultListener.zza(true)
                    }
                    true
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    zzcbn.zzj(activityNotFoundException.message)
                    resultListener?.zza(false)
                    false
                }
            }
        }

        @JvmStatic
        fun openLauncherIntent(
            context: Context,
            info: LauncherIntentInfo?,
            overlayListener: OverlayListener?,
            resultListener: IntentResultListener?,
        ): Boolean {
            if (info == null) {
                zzcbn.zzj("No intent data for launcher overlay.")
                return false
            }
            zzbdc.zza(context)
            // A prebuilt intent takes precedence, and the url, type, package, class and flag
            // fields are then ignored.
            if (info.intent != null) {
                return startIntent(context, info.intent, overlayListener, resultListener, info.viaUri)
            }

            val intent = Intent()
            if (TextUtils.isEmpty(info.url)) {
                zzcbn.zzj("Open GMSG did not contain a URL.")
                return false
            }

            if (TextUtils.isEmpty(info.mimeType)) {
                intent.setData(Uri.parse(info.url))
            } else {
                intent.setDataAndType(Uri.parse(info.url), info.mimeType)
            }
            intent.setAction("android.intent.action.VIEW")

            if (!TextUtils.isEmpty(info.packageName)) {
                intent.setPackage(info.packageName)
            }

            if (!TextUtils.isEmpty(info.className)) {
                // limit = 2 keeps any later slashes in the class part. Example: "a/b/c" gives
                // package "a" and class "b/c"; a value with no slash aborts the launch.
                val split = info.className.split("/", limit = 2)
                if (split.size >= 2) {
                    intent.setClassName(split[0], split[1])
                } else {
                    zzcbn.zzj("Could not parse component name from open GMSG: " + info.className)
                    return false
                }
            }

            if (!TextUtils.isEmpty(info.flags)) {
                try {
                    // Flags are parsed as a decimal Int; unparsable flags are logged and the
                    // launch still goes ahead.
                    val intFlags = info.flags.toInt()
                    intent.addFlags(intFlags)
                } catch (numberFormatException: NumberFormatException) {
                    zzcbn.zzj("Could not parse intent flags.")
                }
            }

            val bm = zzbdc.zzes
            // zzer is consulted only when zzes is false. 268435456 is FLAG_ACTIVITY_NEW_TASK.
            if (AdsFlags.instance.flagStore.zza(bm) as Boolean) {
                intent.addFlags(268435456)
                intent.putExtra("android.support.customtabs.extra.user_opt_out", true)
            } else {
                if (AdsFlags.instance.flagStore.zza(zzbdc.zzer) as Boolean) {
                    AdsGlobals.instance.util
                    AdsIntents.prepareIntent(context, intent)
                }
            }
            return startIntent(context, intent, overlayListener, resultListener, info.viaUri)
        }
        */
    }
}
