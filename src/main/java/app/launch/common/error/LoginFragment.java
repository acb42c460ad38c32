/*
 * Loads the Instagram authorize page in a WebView with JavaScript on. After each page finishes, it
 * checks whether the web cookie store holds any cookie for that URL. When it does, it posts to
 * loginEvent of the LoginViewModel scoped to the activity, so the activity's observer learns of
 * the login. Every later page that finishes with the cookie present posts the event again.
 */
package app.launch.common.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;

import xyz.dravanix.regram.R;

/**
 * The Instagram login page of the error screen's sheet. Once a page has left the web cookies that
 * loadPost sends, it raises the activity's LoginViewModel login event.
 */
public final class LoginFragment extends Fragment {
    private static final String LOGIN_URL = "https://api.instagram.com/oauth/authorize";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        // Scoped to the activity rather than this fragment, so the activity observes the same
        // LiveData this page writes.
        final LoginViewModel viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        WebView webView = view.findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                // WebViewClient callbacks arrive on the main thread, which setValue requires.
                if (CookieManager.getInstance().getCookie(LOGIN_URL) != null) {
                    viewModel.loginEvent.setValue(Unit.INSTANCE);
                }
            }
        });
        webView.loadUrl(LOGIN_URL);
        return view;
    }
}
