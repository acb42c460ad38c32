package app.launch.dialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.lifecycle.LiveData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.api.ApiProvider;
import app.api.InstagramApi;
import app.preference.Preferences;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.model.PostMapper;

/**
 * View model for the repost dialog. It holds the pasted link, the loaded post and the button's
 * corner position. Every request subscription goes into compositeDisposable, so all of them end
 * when the model is cleared.
 */
public final class PostViewModel extends k.r.d0 {
    public final String tag = PostViewModel.class.getName();

    public File outputFile;

    public final InstagramApi instagramApi;
    public final InstagramApi backUpApi;

    public final o.c link = m.b.a.i.a.H(LiveDataFactory.INSTANCE);
    public final k.r.s_2<Post> postLiveData = new k.r.s_2<>();
    public final LiveData<String> profilePicUrl;
    public final k.r.s_2<Boolean> visible = new k.r.s_2<>();
    public final o.c visibility = m.b.a.i.a.H(GravityProvider.VISIBILITY);
    public final LiveData<Boolean> showButton;
    public final o.c gravity = m.b.a.i.a.H(GravityProvider.GRAVITY);

    public boolean isRunning;
    public final m.b.a.c.a compositeDisposable = new m.b.a.c.a();

    public Preferences prefs;

    public boolean isDownloading;

    public final k.r.s_2<o.n_2> eventData = new k.r.s_2<>();
    public final LiveData<o.n_2> event = eventData;

    /**
     * Returns the instance scoped to this activity. The store keys it by canonical class name, so
     * repeated calls from the same activity get the same model until the store is cleared.
     */
    public static final PostViewModel obtain(k.o.b.p_2 activity) {
        o.u.c.j_2.e(activity, "activity");
        // The factory runs only when the store has no PostViewModel under the key. Both APIs come
        // from the shared ApiProvider instance.
        k.r.f0.b_2 factory = new k.r.f0.b_2() {
            @Override
            public <T extends k.r.d0> T a(Class<T> modelClass) {
                o.u.c.j_2.e(modelClass, "modelClass");
                ApiProvider.Companion companion = ApiProvider.Companion;
                InstagramApi instagram = companion.getInstance().getInstagramApi();
                InstagramApi backUp = companion.getInstance().getBackUpApi();
                return (T) new PostViewModel(instagram, backUp);
            }
        };
        k.r.g0 store = activity.i();
        Class<PostViewModel> modelClass = PostViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they could not form a stable
        // store key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = l.c.a.a.a.n("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        k.r.d0 viewModel = store.a.get(key);
        if (modelClass.isInstance(viewModel)) {
            if (factory instanceof k.r.f0.e) {
                ((k.r.f0.e) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof k.r.f0.c ? ((k.r.f0.c) factory).c(key, modelClass) : factory.a(modelClass);
            // If an entry is replaced, the old model is cleared so its subscriptions are disposed.
            k.r.d0 previous = store.a.put(key, viewModel);
            if (previous != null) {
                previous.b();
            }
        }
        o.u.c.j_2.d(viewModel, "ViewModelProvider(activi\u2026ramViewModel::class.java]");
        return (PostViewModel) viewModel;
    }

    public PostViewModel(InstagramApi instagramApi, InstagramApi backUpApi) {
        o.u.c.j_2.e(instagramApi, "instagramApi");
        o.u.c.j_2.e(backUpApi, "backUpApi");
        this.instagramApi = instagramApi;
        this.backUpApi = backUpApi;

        // post 가 바뀔 때마다 작성자 프로필 사진 URL 로 변환
        k.r.q_2<String> picUrlMediator = new k.r.q_2<>();
        picUrlMediator.k(postLiveData, new k.r.b0(picUrlMediator, ProfilePicUrlMapper.INSTANCE));
        this.profilePicUrl = picUrlMediator;

        // 위치 값에 따라 버튼 표시 여부를 새 LiveData 로 바꿔 연결
        k.r.q_2<Boolean> buttonMediator = new k.r.q_2<>();
        buttonMediator.k(getVisibility(), new k.r.c0(VisibilityMapper.INSTANCE, buttonMediator));
        this.showButton = buttonMediator;

        new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z", Locale.getDefault());
    }

    @Override
    public void b() {
        // Runs when the model is cleared. Disposing here cancels any in-flight primary or backup
        // request, so no callback fires after the owner is gone.
        this.compositeDisposable.h();
    }

    // 링크로 부터 Post 를 얻어옴
    public final void loadPost(String instagramVersion,
                               o.u.b.l_2<? super Post, o.n_2> onSuccess,
                               o.u.b.l_2<? super Throwable, o.n_2> onError) {
        o.u.c.j_2.e(instagramVersion, "instagramVersion");

        // A null link is treated as "". That gives one empty part, and the request URL becomes
        // "/?__a=1".
        String url = getLink().d();
        if (url == null) {
            url = "";
        }

        o.u.c.j_2.d(url, "link.value ?: \"\"");

        o.u.c.j_2.e(url, "url");
        String[] delimiters = {"/"};
        o.u.c.j_2.e(url, "$this$split");
        o.u.c.j_2.e(delimiters, "delimiters");
        String delimiter = delimiters[0];
        Iterable parts;

        // The else branch runs only for an empty delimiter, which "/" never is.
        if (delimiter.length() != 0) {
            parts = o.a0.e.t(url, delimiter, false, 0);
        } else {
            o.z.d ranges = o.a0.e.o(url, delimiters, 0, false, 0, 2);
            o.u.c.j_2.e(ranges, "$this$asIterable");
            o.z.e rangeIterable = new o.z.e(ranges);
            ArrayList list = new ArrayList<>(m.b.a.i.a.m(rangeIterable, 10));
            for (o.x.c range : (Iterable<o.x.c>) rangeIterable) {
                list.add(o.a0.e.z(url, range));
            }
            parts = list;
        }

        StringBuilder jsonUrlBuilder = new StringBuilder();

        // 추적용 파라미터(?igshid=, ?utm_medium)가 붙은 부분은 빼고 다시 이어 붙임
        for (String part : (Iterable<String>) parts) {
            if (!o.a0.e.b(part, "?igshid=", false, 2) &&
                    !o.a0.e.y(part, "?utm_medium", false, 2)) {
                jsonUrlBuilder.append(part + "/");
            }
        }

        // The JSON flag is added only when missing, so a link that already carries it is not
        // doubled.
        if (!o.a0.e.b(jsonUrlBuilder, "?__a=1", false, 2)) {
            jsonUrlBuilder.append("?__a=1");
        }

        int endIndex;
        // A trailing "/" remains only when the link already had the flag as its own part. For
        // example, ".../X/?__a=1" rebuilds to ".../X/?__a=1/" and is trimmed back to
        // ".../X/?__a=1".
        if (o.a0.e.c(jsonUrlBuilder, "/", false, 2)) {
            endIndex = jsonUrlBuilder.length() - 1;
        } else {
            endIndex = jsonUrlBuilder.length();
        }

        // 자르고
        String jsonUrl = jsonUrlBuilder.subSequence(0, endIndex).toString();
        Log.d(PostViewModel.class.getName(), "jsonUrl : " + jsonUrl);

        // instagramVersion 에 따라 user agent 정하고
        String userAgent = "Instagram " + instagramVersion + " (iPhone11,1; iOS 14; en_US; en-US; scale=2.00; " +
                "gamut=normal; 750x1334) AppleWebKit/420+";
        Log.d(PostViewModel.class.getName(), "getInstagramUserAgent : " + userAgent);

        // Sends the web-view cookies for the authorize page. With no session, the header is ""
        // rather than null.
        String cookie = CookieManager.getInstance().getCookie("https://api.instagram.com/oauth/authorize");
        if (cookie == null) {
            cookie = "";
        }

        // Only the cookie length is logged, never its value.
        Log.d(PostViewModel.class.getName(), "cookie length : " + cookie.length());
        InstagramApi it = this.instagramApi;

        String instagramVersionHeader = "Instagram " + instagramVersion + " (iPhone11,1; iOS 14; " +
                "en_US; en-US; scale=2.00; gamut=normal; 750x1334) AppleWebKit/420+";

        m.b.a.b.h_2 single = it.getGraphQL(jsonUrl, instagramVersionHeader, cookie);

        m.b.a.b.g ioScheduler = m.b.a.j.a.b;
        Objects.requireNonNull(single);
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        m.b.a.b.h_2 observed = new m.b.a.f.e.c.f<>(single, ioScheduler).b(m.b.a.a.c.b_2.a());

        // The rebuilt JSON URL is what PostMapper receives as the post id.
        PostMapFunction mapFunction = new PostMapFunction<>(jsonUrl);
        m.b.a.c.b_2 disposable = new m.b.a.f.e.c.d<>(observed, mapFunction)
                .c(new m.b.a.e.b_2() {
                    @Override
                    public void a(Object value) {
                        Post post = (Post) value;
                        Log.d(PostViewModel.class.getName(), "post : " + post);
                        // onSuccess may be null. The post is still published to postLiveData,
                        // which also updates profilePicUrl.
                        if (onSuccess != null) {
                            onSuccess.e(post);
                        }

                        postLiveData.j(post);
                    }
                }, new m.b.a.e.b_2() {
                    // 실패하면 백업 API 로 다시 시도
                    @Override
                    public void a(Object value) {
                        // The retry reuses the same URL and user agent but sends no cookie. The
                        // original error e goes to PostErrorCallback together with onError.
                        Throwable e = (Throwable) value;
                        String tmpJsonUrl = jsonUrl;
                        String version = instagramVersion;

                        InstagramApi backUp = backUpApi;
                        String backUpUserAgent = "Instagram " + version + " (iPhone11,1; iOS 14; en_US; en-US; scale=2.00; " +
                                "gamut=normal; 750x1334) AppleWebKit/420+";
                        m.b.a.b.h_2 backUpSingle = backUp.getGraphQL(tmpJsonUrl, backUpUserAgent);

                        m.b.a.b.g backUpScheduler = m.b.a.j.a.b;
                        Objects.requireNonNull(backUpSingle);
                        Objects.requireNonNull(backUpScheduler, "scheduler is null");
                        m.b.a.b.h_2 backUpObserved = new m.b.a.f.e.c.f<>(backUpSingle, backUpScheduler).b(m.b.a.a.c.b_2.a());
                        BackUpPostMapFunction backUpMapFunction = new BackUpPostMapFunction<>(tmpJsonUrl);
                        m.b.a.b.h_2 backUpMapped = new m.b.a.f.e.c.d<>(backUpObserved, backUpMapFunction);
                        o.u.c.j_2.d(backUpMapped, "backUpApi.getGraphQL(\n  \u2026sonUrl, it)\n            }");

                        PostLoadedCallback onLoaded = new PostLoadedCallback(PostViewModel.this, onSuccess);
                        PostErrorCallback onFailed = new PostErrorCallback(PostViewModel.this, onError, e);

                        m.b.a.e.b_2 successConsumer;
                        if ((Object) onLoaded == m.b.a.g.b_2.f) {
                            successConsumer = m.b.a.f.b.a.c;
                        } else {
                            successConsumer = new m.b.a.g.c(onLoaded);
                        }

                        m.b.a.e.b_2 errorConsumer;
                        if ((Object) onFailed == m.b.a.g.a.f) {
                            errorConsumer = m.b.a.f.b.a.d;
                        } else {
                            errorConsumer = new m.b.a.g.c(onFailed);
                        }

                        m.b.a.c.b_2 backUpDisposable = backUpMapped.c(successConsumer, errorConsumer);
                        o.u.c.j_2.b(backUpDisposable, "subscribe(onSuccess.asCo\u2026rror.asOnErrorConsumer())");
                        // The retry joins the same composite, so clearing the model cancels it
                        // too.
                        compositeDisposable.c(backUpDisposable);

                        // The primary error is only logged here, after the retry has started. It
                        // is not passed to onError directly.
                        Log.e(tag, "getPost error ", e);
                    }
                });

        o.u.c.j_2.d(disposable, "instagramApi.getGraphQL(\u2026rror \", e)\n            })");
        this.compositeDisposable.c(disposable);
    }

    // Android 10 이상은 MediaStore 에, 그 아래는 외부 저장소 경로에 직접 저장
    public final String saveBitmap(Context applicationContext, Bitmap bitmap,
                                   String directory, String title) {
        // Returns a content Uri string on API 29 and above, a canonical file path below it, or
        // "fail" when MediaStore rejects the insert. Any exception, checked ones included, reaches
        // the caller unchanged.
        try {
            o.u.c.j_2.e(applicationContext, "applicationContext");
            o.u.c.j_2.e(bitmap, "bitmap");
            o.u.c.j_2.e(directory, "directory");
            o.u.c.j_2.e(title, "title");
            o.u.c.j_2.e(applicationContext, "applicationContext");
            o.u.c.j_2.e(bitmap, "bitmap");
            o.u.c.j_2.e(directory, "directoryName");
            o.u.c.j_2.e(title, "title");

            String filename = title + ".png";
            String savedPath;
            File file;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = applicationContext.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // These are MediaStore column names, so the image is stored as <title>.png under
                // DCIM/<directory>.
                contentValues.put("_display_name", filename);
                contentValues.put("mime_type", "image/png");
                contentValues.put("relative_path", "DCIM/" + directory);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (imageUri == null) {
                    return "fail";
                }

                o.u.c.j_2.d(imageUri, "resolver.insert(MediaSto\u2026         ?: return \"fail\"");

                // The stream may be null. Compress is still called with it, and only flush and
                // close are guarded.
                OutputStream fos = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                if (fos != null) {
                    fos.flush();
                }

                if (fos != null) {
                    fos.close();
                }

                savedPath = imageUri.toString();
                file = null;
            } else {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                StringBuilder pathBuilder = new StringBuilder();
                StringBuilder storagePath = pathBuilder.append(Environment.getExternalStorageDirectory());
                String separator = File.separator;
                StringBuilder directoryPath = storagePath.append(separator).append(directory);
                String fullDirectory = String.valueOf(directoryPath);
                (new File(fullDirectory)).mkdir();

                savedPath = fullDirectory + separator + filename;
                file = new File(savedPath);
                Log.d("ImageUtil", "path : " + savedPath);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.parse("file://" + savedPath);
                applicationContext.sendBroadcast(intent.setData(uri));
                r.g sink = m.b.a.i.a.h(m.b.a.i.a.a0(file, false, 1, null));
                byte[] data = bytes.toByteArray();
                r.t_2 bufferedSink = (r.t_2) sink;
                bufferedSink.b0(data);
                bufferedSink.close();
                // The canonical form of the written file's path is returned.
                savedPath = file.getCanonicalPath();
            }

            return savedPath;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final k.r.s_2<String> getLink() {
        // Created empty on first access by LiveDataFactory.
        return (k.r.s_2) this.link.getValue();
    }

    public final k.r.s_2<Integer> getVisibility() {
        // Created on first access and set to 8388691, one of the four corner values, so showButton
        // starts out true.
        return (k.r.s_2) this.visibility.getValue();
    }

    public final k.r.s_2<Integer> getGravity() {
        // Created on first access and set to -1.
        return (k.r.s_2) this.gravity.getValue();
    }

    // 체크 예외를 선언 없이 그대로 다시 던짐
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Maps the GraphQL response to a Post. loadPost passes the JSON URL as postId.
     */
    public static final class PostMapFunction<T, R> implements m.b.a.e.c {

        public final String postId;

        @Override
        public Object a(Object value) {
            InstagramGraphQL it = (InstagramGraphQL) value;
            Log.d(PostViewModel.class.getName(), "graphQL : " + it);
            return PostMapper.INSTANCE.mapToPost(this.postId, it);
        }

        public PostMapFunction(String postId) {
            this.postId = postId;
        }
    }

    /**
     * Follows post, then media, owner and picture URL. A null at any step yields "", so this
     * mapper never returns null.
     */
    public static final class ProfilePicUrlMapper<I, O> implements k.c.a.c.a {
        public static final ProfilePicUrlMapper INSTANCE =
                new ProfilePicUrlMapper<>();

        public ProfilePicUrlMapper() {
        }

        @Override
        public Object a(Object value) {
            Post post = (Post) value;
            if (post != null) {
                InstagramGraphQL.GraphQL.ShortCodeMedia media = post.getMedia();
                if (media != null) {
                    InstagramGraphQL.GraphQL.ShortCodeMedia.Owner owner = media.getOwner();
                    if (owner != null) {
                        String profilePicUrl = owner.getProfilePicUrl();
                        if (profilePicUrl != null) {
                            return profilePicUrl;
                        }
                    }
                }
            }

            return "";
        }
    }

    public static final class VisibilityMapper<I, O> implements k.c.a.c.a {
        public static final VisibilityMapper INSTANCE =
                new VisibilityMapper<>();

        public VisibilityMapper() {
        }

        // 네 모서리(BOTTOM|START, BOTTOM|END, TOP|START, TOP|END) 중 하나일 때만 true
        @Override
        public Object a(Object value) {
            // A null gravity maps to false. Each call returns a new LiveData holding the result,
            // which the mediator then follows.
            Integer gravity = (Integer) value;

            boolean isCorner = (gravity != null && gravity == 8388691) ||
                    (gravity != null && gravity == 8388693) ||
                    (gravity != null && gravity == 8388659) ||
                    (gravity != null && gravity == 8388661);

            return new k.r.s_2<>(Boolean.valueOf(isCorner));
        }
    }

    /**
     * Lazy initializer shared by two fields, where kind picks which LiveData to build. Any kind
     * other than 0 or 1 throws a NullPointerException via throw null.
     */
    public static final class GravityProvider extends o.u.c.k_2 implements o.u.b.a {
        public static final GravityProvider VISIBILITY = new GravityProvider(0);
        public static final GravityProvider GRAVITY = new GravityProvider(1);
        public final int kind;

        @Override
        public final Object b() {
            k.r.s_2 liveData;
            switch (this.kind) {
                case 0:
                    liveData = new k.r.s_2<>();
                    liveData.j(8388691);
                    break;
                case 1:
                    liveData = new k.r.s_2<>();
                    liveData.j(-1);
                    break;
                default:
                    throw null;
            }
            return liveData;
        }

        public GravityProvider(int kind) {
            super(0);
            this.kind = kind;
        }
    }

    /**
     * Lazy initializer that supplies the empty link LiveData.
     */
    public static final class LiveDataFactory extends o.u.c.k_2 implements o.u.b.a {
        public static final LiveDataFactory INSTANCE =
                new LiveDataFactory();

        public LiveDataFactory() {
            super(0);
        }

        @Override
        public Object b() {
            return new k.r.s_2<>();
        }
    }
}
