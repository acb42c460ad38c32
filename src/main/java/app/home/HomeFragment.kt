/*
 * Hosts the home screen: it inflates the layout through data binding, takes a post view model and
 * an ad view model from the host activity, and lists recent posts in a horizontal RecyclerView.
 * Tapping a post stores its id in the view model, then either shows a loaded popup ad, whose close
 * callback opens RegramActivity with that id, or opens RegramActivity at once. onCreateView must
 * run before onActivityCreated, which sets both lateinit view models that onResume and the tap
 * handler read. Each resume reloads the recent posts and, below Android 10 only, shows the regram
 * button when the clipboard holds a matching link.
 */
package app.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.regram.core.util.AdInitializer
import app.databinding.AbstractRecentPostsBinding
import app.talremex.AdViewModel
import app.talremex.TalreMexAdapter
import app.talremex.TalreMexViewModel
import app.talremex.SpacingItemDecoration
import com.google.android.gms.ads.AdListener
import kotlin.math.min
import unnamed.ButtonClickListener
import xyz.dravanix.regram.R
import xyz.dravanix.regram.repost.RegramActivity

class HomeFragment : Fragment() {
    companion object {
        const val UNSET = 0

        /**
         * Exposes the private view model to Java callers as a static method; it throws if
         * onActivityCreated has not assigned the view model yet.
         */
        @JvmStatic
        fun getViewModel(fragment: HomeFragment) = fragment.viewModel
    }

    lateinit var binding: AbstractRecentPostsBinding
    @JvmField val adapter = TalreMexAdapter(false)
    private lateinit var viewModel: TalreMexViewModel
    private lateinit var adViewModel: AdViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<AbstractRecentPostsBinding>(layoutInflater, R.layout.home_fragment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both view models are assigned only when an activity is attached, and onResume and the
        // post tap handler read them later.
        activity?.let { hostActivity ->
            viewModel = TalreMexViewModel.obtain(hostActivity)
            adViewModel = AdViewModel.of(hostActivity)

            binding.setViewModel(viewModel)

            adViewModel.loadPopupAd(hostActivity, object : AdListener() {
                override fun onAdClosed() {
                    // Runs after the user dismisses the popup ad, so the ad sits between the tap
                    // and the regram screen.
                    hostActivity.startActivity(RegramActivity.newIntent(hostActivity, viewModel.selectedPostId ?: ""))
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // Passing this reuses the same listener, so each failed load starts another
                    // load with identical callbacks.
                    adViewModel.loadPopupAd(hostActivity, this)
                }
            })
        }

        val context = binding.root.context

        binding.root.findViewById<RecyclerView>(R.id.recentPostRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@HomeFragment.adapter
            addItemDecoration(SpacingItemDecoration(16))
        }

        // The id is stored before the ad is shown because onAdClosed reads it back from the view
        // model only after the ad closes.
        adapter.onPostClick = { postId ->
            viewModel.selectedPostId = postId
            if (adViewModel.popupAd.isLoaded) {
                AdInitializer.show(context, adViewModel.popupAd)
            } else {
                startActivity(RegramActivity.newIntent(context, viewModel.selectedPostId ?: ""))
            }
        }

        // Tied to the view lifecycle, so the observer stops when the view is destroyed rather than
        // the fragment.
        viewModel.recentPostProfiles.observe(viewLifecycleOwner, PostProfileObserver(this@HomeFragment))

        binding.root.findViewById<Button>(R.id.buttonRegram).setOnClickListener {
            context.startActivity(RegramActivity.newIntent(context, ""))
        }
        binding.root.findViewById<ConstraintLayout>(R.id.singleTutorialButton).setOnClickListener { // single tutorial
            ButtonClickListener(1, this@HomeFragment).onClick(it)
        }
        binding.root.findViewById<ConstraintLayout>(R.id.multiTutorialButton).setOnClickListener { // multi tutorial
            ButtonClickListener(2, this@HomeFragment).onClick(it)
        }
        binding.root.findViewById<CardView>(R.id.openInstagramButton).setOnClickListener { // open instagram button
            val launchIntent = context.packageManager.getLaunchIntentForPackage("com.instagram.android")
            startActivity(launchIntent)
        }
        binding.root.findViewById<ImageView>(R.id.deleteAllButton).setOnClickListener { // delete all
            // Nothing is deleted unless the user confirms with OK; Cancel only dismisses the
            // dialog.
            AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage(R.string.warning_delete_all_on_home)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        TalreMexViewModel.obtain(context as AppCompatActivity).deleteAllRecentPostProfiles()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, refreshing the list observed in onActivityCreated.
        viewModel.loadRecentPostProfiles()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The clipboard check only runs below Android 10.
            return
        }

        // Show the regram button only when one of the first three clipboard items holds an Instagram link.
        val containClipHash = activity?.let {
            val clipboardManager = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // primaryClip is null when the clipboard holds nothing; at most the first three items
            // are scanned, so five items check indices 0 to 2 and one item checks only index 0.
            val primaryClip: ClipData? = clipboardManager.primaryClip

            return@let primaryClip != null
                    && (0 until min(primaryClip.itemCount, 3))
                            .any { i ->
                                val item = primaryClip.getItemAt(i)
                                // Items without text give null, which counts as no match.
                                return@any item.text?.contains("https://www.instagram.com/") ?: false
                            }
        } ?: false

        // With no activity the flag is false, and GONE also frees the button's space in the
        // layout.
        binding.root.findViewById<Button>(R.id.buttonRegram).visibility = if (containClipHash) View.VISIBLE else View.GONE
    }
}
