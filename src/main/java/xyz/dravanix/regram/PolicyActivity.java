/*
 * Shows a policy page in a WebView under a toolbar, with a close menu item that finishes the
 * activity. onCreate sets the layout, installs the toolbar as the action bar and loads the URL
 * held in a string resource. findCachedViewById keeps findViewById results in a map that is
 * created on first use.
 */
package xyz.dravanix.regram;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyActivity extends AppCompatActivity {

    /**
     * The close item finishes the activity and still passes the event to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ((WebView) findCachedViewById(R.id.personalInfoWebView)).loadUrl(getString(R.string.url_policy));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close_menu_black, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Created lazily by the first lookup; keys are boxed view ids.
     */
    public HashMap viewCache;

    /**
     * A hit returns the stored view. A null result is stored as well, but it reads back as null,
     * so that id is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
