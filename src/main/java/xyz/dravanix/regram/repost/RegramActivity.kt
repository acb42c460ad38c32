/*
 * Takes an Instagram post link from the launching intent or the clipboard, loads the post through
 * PostViewModel and lets the user repost or save its media. onCreate builds the HTTP client whose
 * DownloadApi is stored on the view model and registers the LiveData observers; onResume resolves
 * the link again, starts the load and binds the buttons. Click streams and staggered sidecar
 * timers share one CompositeDisposable that onDestroy clears. Video downloads run on io, are
 * transformed on computation and delivered on the main thread, with a rendered PNG watermark
 * burned in unless the position is Gravity.CENTER. Companion functions forward to members, private
 * ones included.
 */
package xyz.dravanix.regram.repost

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Toast
import android.widget.VideoView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.LocaleListCompat
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.launch.DownloadHelper
import app.ads.BindingActivity
import app.databinding.BasePostItemBinding
import app.databinding.PostDetailBinding
import app.launch.dialog.LoadPostErrorLogger
import app.launch.dialog.DirectoryMapper
import app.launch.dialog.DismissDialogListener
import app.launch.dialog.DownloadMapper
import app.launch.dialog.DownloadProgressViewModel
import app.launch.dialog.MediaObserver
import app.launch.dialog.PermissionDialogClickListener
import app.launch.dialog.PostContentAdapter
import app.launch.dialog.PostMediaConsumer
import app.launch.dialog.WatermarkPositionObserver
import app.launch.dialog.PostViewModel
import app.launch.dialog.ProgressErrorHandler
import app.launch.dialog.RegramButtonErrorHandler
import app.launch.dialog.LoadErrorObserver
import app.launch.dialog.RepostActionHandler
import app.launch.dialog.RepostClickHandler
import app.launch.dialog.ReviewRequestListener
import app.launch.dialog.SaveErrorHandler
import app.launch.dialog.TextColorListener
import app.launch.dialog.VideoDownloadObserver
import app.launch.dialog.VideoDownloadSubscriber
import app.launch.dialog.VideoDownloader
import app.launch.dialog.VideoScrollListener
import app.launch.dialog.WatermarkBinder
import app.launch.dialog.WatermarkMapper
import app.launch.dialog.WatermarkPositionListener
import app.launch.network.DownloadApi
import app.launch.network.DownloadProgressListener
import app.launch.network.HttpLogger
import app.launch.network.ProgressInterceptor
import app.talremex.TalreMexViewModel
import app.regram.core.util.AdInitializer
import app.regram.core.util.AppUpdateListener
import app.launch.util.MobileAdsInitListener
import app.regram.core.util.ShareHelper

import com.arthenica.mobileffmpeg.Config
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import me.relex.circleindicator.CircleIndicator2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

import xyz.dravanix.regram.R
import xyz.dravanix.regram.SharedApplication
import xyz.dravanix.regram.main.MainActivity
import xyz.dravanix.regram.model.InstagramGraphQL
import xyz.dravanix.regram.model.Post

/**
 * Implements DownloadProgressListener because the ProgressInterceptor built in onCreate is handed
 * this activity and reports byte counts to onProgress.
 */
class RegramActivity : BindingActivity<PostDetailBinding>(), DownloadProgressListener {

    /**
     * Activity-scoped through viewModels; the only use here is resetUi setting its progressMutable
     * back to 0.
     */
    private val sharedViewModel: DownloadProgressViewModel by viewModels<DownloadProgressViewModel>()
    @JvmField var watermarkBinding: BasePostItemBinding? = null
    /**
     * These three lateinit fields are assigned at the top of onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PostViewModel
    lateinit var talreMexViewModel: TalreMexViewModel
    lateinit var binding: PostDetailBinding
    /**
     * Built with its unit id in onCreate, then given a fresh AdRequest on every onResume.
     */
    private lateinit var popupAd: InterstitialAd
    private var dialogShown: Boolean = false
    /**
     * Lazy, so the dialog is created on first access through getProgressDialog and is bound to
     * this activity as its context.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }
    @JvmField var isRepost = false

    /**
     * Holds the button click subscriptions and the sidecar delay timers, so clearing it in
     * onDestroy stops pending timers and click handling together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created on first use, which happens only when the review condition in onResume holds.
     */
    val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(this)
    }

    companion object {
        /**
         * The fully qualified class name, used as the log tag and passed to the ads init listener.
         */
        @JvmField val TAG: String = RegramActivity::class.java.name

        /**
         * These static functions each forward straight to a member of the given activity, giving
         * outside callers a way to reach private state and methods.
         */
        @JvmStatic fun getViewModel(activity: RegramActivity) = activity.viewModel

        @JvmStatic fun getProgressDialog(activity: RegramActivity) = activity.progressDialog

        /**
         * Only resets the shared progress value to 0; no views are touched directly.
         */
        @JvmStatic fun resetUi(activity: RegramActivity) {
            activity.sharedViewModel.progressMutable.value = 0
        }

        /**
         * startVideoDownload and saveVideoToGallery take the same arguments and run the same
         * downloadVideo path.
         */
        @JvmStatic fun startVideoDownload(activity: RegramActivity, url: String, title: String, directoryName: String) =
            activity.downloadVideo(url, title, directoryName)

        @JvmStatic fun saveVideoToGallery(activity: RegramActivity, url: String, title: String, directoryName: String) =
            activity.downloadVideo(url, title, directoryName)

        @JvmStatic fun loadPostContent(activity: RegramActivity, post: Post) = activity.showSidecarContents(post)

        @JvmStatic fun showMultiContents(activity: RegramActivity, dimensions: InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions,
            contents: List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge>) =
            activity.showMultiContents(dimensions, contents)

        /**
         * Forwards to scaleBitmap, which sizes the bitmap by the watermark's share of the preview.
         */
        @JvmStatic fun resizeWatermark(activity: RegramActivity, bitmap: Bitmap, dimensions: InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions) =
            activity.scaleBitmap(bitmap, dimensions)

        @JvmStatic
        fun newIntent(context: Context, link: String): Intent {
            val intent = Intent(context, RegramActivity::class.java)
            // An empty link adds no extra, so the screen falls back to the clipboard.
            if (link.isEmpty()) return intent
            // onResume reads this EXTRA_TEXT back as the share link.
            intent.putExtra(Intent.EXTRA_TEXT, link)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained before the binding so the layout's viewModel variable can be set right after
        // inflation.
        viewModel = PostViewModel.obtain(this)
        talreMexViewModel = TalreMexViewModel.obtain(this)
        val dataBinding = DataBindingUtil.setContentView<PostDetailBinding>(this, R.layout.activity_regram)
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views and
        // stop at destroy.
        dataBinding.lifecycleOwner = this
        binding = dataBinding
        binding.viewModel = viewModel
        DownloadHelper.setLightStatusBar(binding.root, this)

        // Receives this activity as its listener, so downloads through this client call
        // onProgress.
        val progressInterceptor = ProgressInterceptor(this)

        // BASIC logs only the request line and the response code, size and timing, never headers
        // or bodies.
        val interceptor = HttpLoggingInterceptor(HttpLogger).apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // Interceptors run in the order added, so the progress interceptor sees each call before
        // the logger; the callTimeout bounds the whole call, body included, at 15 seconds.
        val client = OkHttpClient.Builder().run {
            addInterceptor(progressInterceptor)
            addInterceptor(interceptor)
            retryOnConnectionFailure(true)
            callTimeout(15, TimeUnit.SECONDS)
            build()
        }

        val retrofit = Retrofit.Builder().run {
            // Retrofit will not build without a base URL; downloadVideo passes a complete url to
            // downloadFile.
            baseUrl("https://www.google.com")
            client(client)
            // The RxJava3 adapter lets DownloadApi return reactive types, which downloadVideo
            // chains and subscribes to.
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            build()
        }

        val api: DownloadApi = retrofit.create(DownloadApi::class.java)
        // Stored on the view model so downloadVideo can reach it through viewModel.downloadApi.
        viewModel.downloadApi = api
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Checks for an in-app update; AppUpdateListener handles the result, and onActivityResult
        // logs request 486 when it does not return RESULT_OK.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener(AppUpdateListener(appUpdateManager, this))

        // UnitLambda is the callback the init listener gets, and it does nothing.
        MobileAds.initialize(this, MobileAdsInitListener(UnitLambda, TAG))
        AdInitializer.loadBanner(findViewById<AdView>(R.id.bannerAdView))
        // An IndexOutOfBoundsException while reading the first default locale is sent to
        // Crashlytics instead of crashing the screen.
        try {
            val locale = LocaleListCompat.getDefault().get(0)
            if (locale.language == "pt-rBR" || locale.language == "pt") {
                // Only the bottom margin changes, to 60 dp in pixels; at density 2.0 that is 120
                // px, which leaves room above the banner made visible next.
                val scrollParams = (findViewById<ScrollView>(R.id.contentScrollView).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        leftMargin,
                        topMargin,
                        rightMargin,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 60f,
                            resources.displayMetrics
                        )
                            .toInt()
                    )
                }
                findViewById<ScrollView>(R.id.contentScrollView).layoutParams = scrollParams
                findViewById<AdView>(R.id.bannerAdView).visibility = View.VISIBLE
            }
        } catch (exception: IndexOutOfBoundsException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        // Only created and given its unit id here; onResume loads it.
        popupAd = InterstitialAd(this)
        popupAd.adUnitId = getString(R.string.ad_popup_id)
        findViewById<ImageView>(R.id.captionCopyButton).setOnClickListener { copyCaption() }
        // Each observer receives this activity and is tied to its lifecycle, so none fire after
        // the activity is destroyed.
        viewModel.loadError.observe(this, LoadErrorObserver(this))
        viewModel.postLiveData.observe(this, MediaObserver(this))
        viewModel.showButton.observe(this, WatermarkBinder(this))
        viewModel.watermarkPosition.observe(this, WatermarkPositionObserver(this))
    }

    override fun onDestroy() {
        // Only direct children of the RecyclerView are checked, so a VideoView nested deeper
        // inside an item is not stopped here.
        findViewById<RecyclerView>(R.id.multiContentRecyclerView).children.forEach { view ->
            if (view is VideoView) {
                view.stopPlayback()
            }
        }
        // Clear, not dispose: pending timers and click streams stop while the container stays
        // usable.
        compositeDisposable.clear()
        // Cancels any native FFmpeg run still in progress so it does not outlive the screen.
        Config.nativeFFmpegCancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the review request below depends in practice only on isRunning.
        viewModel.isDownloading = true
        DownloadHelper.getSession(this).refresh()
        popupAd.loadAd(AdRequest.Builder().build())

        // The launching intent keeps its extra across resumes, so a shared link is loaded again
        // each time the screen returns.
        val shareLink = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (shareLink == null) {
            // Take the last of the first three clipboard items that holds an Instagram link
            val primaryClip = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            var clipboardLink = ""
            if (primaryClip != null) {
                // At most three items are scanned, and a later match replaces an earlier one: with
                // five items where items 0 and 2 hold Instagram links, item 2 is used.
                val itemCount = if (primaryClip.itemCount < 3) primaryClip.itemCount else 3
                for (index in 0 until itemCount) {
                    val clipItem = primaryClip.getItemAt(index)
                    // Case-sensitive, since ignoreCase is false.
                    if (clipItem.text != null && clipItem.text.contains(
                            "https://www.instagram.com/",
                            false
                        )
                    ) {
                        clipboardLink = clipItem.text.toString()
                    }
                }
            }
            // Stays an empty string when nothing matched, which leads to the dialog below and
            // skips loading the post.
            viewModel.link.value = clipboardLink

            viewModel.link.value?.run {
                if (isEmpty()) {
                    // Not cancelable, so the user must pick the positive button, handled by
                    // PermissionDialogClickListener, or the dismissing negative one.
                    AlertDialog.Builder(this@RegramActivity)
                        .setMessage(R.string.message_no_link)
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_regram_new)
                        .setTitle(R.string.title_no_link)
                        .setPositiveButton(
                            R.string.positive_no_link,
                            PermissionDialogClickListener(this@RegramActivity)
                        )
                        .setNegativeButton(R.string.cancel_no_link, DismissDialogListener.instance)
                        .create()
                        .show()
                }
            }
        } else {
            viewModel.link.value = shareLink
        }

        Log.d("RegramActivity", "viewModel link : ${viewModel.link.value}")
        if (viewModel.link.value == null) {
            Toast.makeText(
                applicationContext, getString(R.string.toast_no_link),
                Toast.LENGTH_LONG
            ).show()
        } else if ((viewModel.link.value ?: "") != "") {
            // Sends the session cookie with the request; LoadPostErrorLogger receives the
            // outcome.
            viewModel.loadPost((application as SharedApplication).currentVersion, null, LoadPostErrorLogger(this))
        }


        // throttleFirst passes the first click and drops the rest for 600 ms: taps at 0, 300 and
        // 700 ms trigger at 0 and 700 only. An error ends the stream after
        // RegramButtonErrorHandler runs.
        findViewById<Button>(R.id.regramButton)
            .clicks()
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RepostClickHandler(this), RegramButtonErrorHandler.INSTANCE)
            .addTo(compositeDisposable)

        // Same 600 ms throttling as the repost button, with RepostActionHandler for clicks and
        // SaveErrorHandler for errors.
        findViewById<Button>(R.id.saveButton)
            .clicks()
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RepostActionHandler(this), SaveErrorHandler.INSTANCE)
            .addTo(compositeDisposable)

        // Listeners are set again on each resume, replacing the previous ones, since a RadioGroup
        // holds only one listener.
        findViewById<RadioGroup>(R.id.watermarkRadioGroup)
            .apply { setOnCheckedChangeListener(WatermarkPositionListener(this@RegramActivity)) }

        findViewById<RadioGroup>(R.id.textColorRadioGroup)
            .apply { setOnCheckedChangeListener(TextColorListener(this@RegramActivity)) }

        // requestReviewFlow returns a task, and ReviewRequestListener receives its result.
        if (viewModel.isDownloading && viewModel.isRunning) {
            reviewManager.requestReviewFlow()
                .run { addOnCompleteListener(ReviewRequestListener(this@RegramActivity)) }
        }


    }

    override fun onProgress(bytesRead: Long, contentLength: Long, completed: Boolean) {
        val percent = bytesRead * 100 / contentLength
        // Passes the shared no-op runnable to the UI thread.
        this@RegramActivity.runOnUiThread(NoOpRunnable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 486 is handled here; any result other than RESULT_OK for it is logged
        // as an error.
        if (requestCode == 486) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("MY_APP", "Update flow failed! Result code: $resultCode")
            }
        }
    }

    /**
     * super is never called, so this activity is not finished directly; CLEAR_TOP finishes the
     * activities above an existing MainActivity, this one included.
     */
    override fun onBackPressed() {
        val backIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(backIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_instagram, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button goes the same way as back, to MainActivity.
            android.R.id.home -> this@RegramActivity.onBackPressed()
            // Opens the current link through ShareHelper, or does nothing while the link is null.
            R.id.menu_instagram -> {
                viewModel.link.value?.let { link ->
                    ShareHelper.openLink(this@RegramActivity, link)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun clearLightStatusBar(view: View) {
        DownloadHelper.clearLightStatusBar(view)
    }

    private fun copyCaption() {
        // When no post is loaded, let is skipped and the elvis returns before the toast; otherwise
        // the block yields Unit and the toast follows.
        viewModel.postLiveData.value?.let { post ->
            val caption = getString(R.string.format_caption_repost, post.userName, post.caption)
            // The formatted caption puts the post's user name together with its caption text.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("text", caption))
        } ?: return
        Toast.makeText(
            applicationContext, getString(R.string.guide_clipboard_copied),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun downloadVideo(url: String, title: String, directoryName: String) {
        // Every position but Gravity.CENTER gets the watermark burned into the video
        if (viewModel.watermarkPosition.value != Gravity.CENTER) {
            // The watermark file is rendered from views before subscribing, so it is created on
            // the calling thread.
            val watermarkFileUrl = createWatermarkFile().canonicalPath
            // The download is fetched on io, then mapped on computation by VideoDownloader with
            // the title, by WatermarkMapper with the watermark file path and by DirectoryMapper
            // into the named directory; the result reaches VideoDownloadSubscriber on the main
            // thread.
            viewModel.downloadApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(VideoDownloader(title))
                .map(WatermarkMapper(viewModel, watermarkFileUrl))
                .map(DirectoryMapper(applicationContext, directoryName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoDownloadSubscriber(this))
        } else {
            // Without a watermark one DownloadMapper step names and stores the file, and
            // VideoDownloadObserver gets the result on the main thread.
            viewModel.downloadApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(DownloadMapper(applicationContext, directoryName, title))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoDownloadObserver(this))
        }
    }

    private fun showSidecarContents(post: Post) {
        // A post with no sidecar edges does nothing. Edges are walked in reverse, so with three
        // edges the last is handled at 0 ms, the middle at 300 ms and the first at 600 ms, each
        // with its reversed index; errors go to ProgressErrorHandler.
        post.media.edgeSidecarToChildren?.edges?.asReversed()?.forEachIndexed { index, edge ->
            // Stagger the items so they are handled one after another
            Single.just(Unit)
                .delay(300L * index, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostMediaConsumer(index, edge, this, post), ProgressErrorHandler)
                .addTo(compositeDisposable)
        }
    }

    private fun showMultiContents(
        dimensions: InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions,
        contents: List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge>
    ) {
        // The adapter gets the media dimensions and the screen width in pixels.
        val adapter = PostContentAdapter(dimensions, resources.displayMetrics.widthPixels)
        adapter.contents = contents
        Log.d(TAG, "adapter contents : ${adapter.contents.size}")
        // The single-image view is hidden and the swipeable container is shown.
        findViewById<ImageView>(R.id.postImageView).visibility = View.GONE
        findViewById<View>(R.id.multiContentContainer).visibility = View.VISIBLE
        val recyclerView = findViewById<RecyclerView>(R.id.multiContentRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The scroll listener gets both the layout manager and the adapter so it can act on videos
        // while paging.
        recyclerView.addOnScrollListener(VideoScrollListener(layoutManager, adapter))
        // PagerSnapHelper throws IllegalStateException if a fling listener is already set, so
        // clearing it lets this method run again on the same RecyclerView.
        recyclerView.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // The indicator gets its own PagerSnapHelper instance rather than the one attached above.
        findViewById<CircleIndicator2>(R.id.circleIndicator).attachToRecyclerView(recyclerView, PagerSnapHelper())
    }

    private fun scaleBitmap(
        bitmap: Bitmap,
        dimensions: InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions
    ): Bitmap {
        val container = findViewById<RecyclerView>(R.id.multiContentRecyclerView)
        val containerWidth = container.width.toFloat()
        val containerHeight = container.height.toFloat()
        val watermarkView = findViewById<View>(R.id.watermarkView)
        // Worked example: a 200 by 50 watermark in a 1000 by 1000 preview gives ratios 0.2 and
        // 0.05; for 1080 by 1350 media that scales to 216 by 67, the truncated 67.5.
        val widthRatio = watermarkView.width / containerWidth
        val heightRatio = watermarkView.height / containerHeight
        return Bitmap.createScaledBitmap(
            bitmap,
            (widthRatio * (dimensions.width?.toFloat() ?: containerWidth)).toInt(),
            (heightRatio * (dimensions.height?.toFloat() ?: containerHeight)).toInt(),
            true
        )
    }

    /**
     * Each call renders the watermark view again and writes a new temporary PNG.
     */
    fun getWatermarkFile(): File = createWatermarkFile()

    fun findCachedView(id: Int): View? = findViewById(id)

    private fun createWatermarkFile(): File {
        // drawToBitmap throws IllegalStateException if the view has not been laid out yet.
        val watermarkBitmap = findViewById<View>(R.id.watermarkView).drawToBitmap()
        val post = viewModel.postLiveData.value
        // Uses the post's first display resource; with no post or no resources, a default
        // DisplayResource is used, and any null config size falls back to the container size
        // below.
        val primaryDisplayResource: InstagramGraphQL.GraphQL.ShortCodeMedia.DisplayResource =
            post?.media?.displayResources?.firstOrNull()
                ?: InstagramGraphQL.GraphQL.ShortCodeMedia.DisplayResource()

        val container = findViewById<RecyclerView>(R.id.multiContentRecyclerView)
        val containerWidth = container.width.toFloat()
        val containerHeight = container.height.toFloat()
        val watermarkView = findViewById<View>(R.id.watermarkView)
        // Scale the watermark by its share of the preview, applied to the real media size
        val widthRatio = watermarkView.width / containerWidth
        val heightRatio = watermarkView.height / containerHeight
        val scaledBitmap = Bitmap.createScaledBitmap(
            watermarkBitmap,
            (widthRatio * (primaryDisplayResource.configWidth?.toFloat() ?: containerWidth)).toInt(),
            (heightRatio * (primaryDisplayResource.configHeight?.toFloat() ?: containerHeight)).toInt(),
            true
        )
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 is ignored.
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // The temporary file gets a unique name in the default temporary directory, and use closes
        // the stream even if writing fails.
        val file = File.createTempFile("watermark", ".png")
        FileOutputStream(file).use {
            file.createNewFile()
            it.write(outputStream.toByteArray())
        }
        return file
    }


}
