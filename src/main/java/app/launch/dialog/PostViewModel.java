/*
 * Holds the state for loading and showing one post: the pasted link, the loaded Post, the
 * watermark position and text colour, and LiveData derived from them for the owner's profile
 * picture and a button flag. loadPost turns the link into a JSON endpoint and fetches it from the
 * primary API on the io scheduler, sending the WebView cookie. It maps the reply to a Post on the
 * main thread and publishes it, and on failure makes one more request through the backup API.
 * Every subscription goes into one CompositeDisposable that onCleared disposes. saveBitmap writes
 * a PNG to shared storage through MediaStore or through a file path, depending on the Android
 * version.
 */
package app.launch.dialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.api.ApiProvider;
import app.api.InstagramApi;
import app.launch.network.DownloadApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import okio.BufferedSink;
import okio.Okio;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.model.PostMapper;

public final class PostViewModel extends ViewModel {
    /**
     * Used as the log tag when the primary request fails.
     */
    public final String tag = PostViewModel.class.getName();

    public File outputFile;

    public final InstagramApi instagramApi;
    public final InstagramApi backUpApi;

    /**
     * Built on first getLink() call as an empty MutableLiveData, so its value stays null until
     * something sets the link; loadPost then treats it as "".
     */
    private final Lazy link = LazyKt.lazy(LiveDataFactory.INSTANCE);
    public final MutableLiveData<Post> postLiveData = new MutableLiveData<>();
    /**
     * Follows postLiveData and yields "" whenever the post, its media, the owner or the URL is
     * null.
     */
    public final LiveData<String> profilePicUrl;
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();
    private final Lazy watermarkPosition = LazyKt.lazy(GravityProvider.WATERMARK_POSITION);
    /**
     * Re-derived by switchMap each time the watermark position changes, so observers always see
     * the flag for the latest position.
     */
    public final LiveData<Boolean> showButton;
    private final Lazy textColor = LazyKt.lazy(GravityProvider.TEXT_COLOR);

    public boolean isRunning;
    /**
     * Owns both the primary and the backup request subscriptions so that onCleared cancels any
     * still in flight.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public DownloadApi downloadApi;

    public boolean isDownloading;

    public final MutableLiveData<Unit> mutableLoadError = new MutableLiveData<>();
    /**
     * Read-only view of mutableLoadError for observers.
     */
    public final LiveData<Unit> loadError = mutableLoadError;

    /**
     * Returns the PostViewModel kept in the activity's ViewModelStore, so repeated calls from the
     * same activity, including after a configuration change, get one shared instance.
     */
    public static final PostViewModel obtain(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                ApiProvider.Companion companion = ApiProvider.Companion;
                InstagramApi instagram = companion.getInstance().getInstagramApi();
                InstagramApi backUp = companion.getInstance().getBackUpApi();
                return (T) new PostViewModel(instagram, backUp);
            }
        };
        ViewModelStore store = activity.getViewModelStore();
        Class<PostViewModel> modelClass = PostViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Matches the key ViewModelProvider.get(Class) builds by itself, so this lookup and a
        // plain get(PostViewModel.class) on the same store return the same object.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = new ViewModelProvider(store, factory).get(key, modelClass);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026ramViewModel::class.java]");
        return (PostViewModel) viewModel;
    }

    public PostViewModel(InstagramApi instagramApi, InstagramApi backUpApi) {
        Intrinsics.checkNotNullParameter(instagramApi, "instagramApi");
        Intrinsics.checkNotNullParameter(backUpApi, "backUpApi");
        this.instagramApi = instagramApi;
        this.backUpApi = backUpApi;

        // post 가 바뀔 때마다 작성자 프로필 사진 URL 로 변환
        LiveData<String> picUrlMediator = Transformations.map(postLiveData, ProfilePicUrlMapper.INSTANCE);
        this.profilePicUrl = picUrlMediator;

        // 위치 값에 따라 버튼 표시 여부를 새 LiveData 로 바꿔 연결
        LiveData<Boolean> buttonMediator = Transformations.switchMap(getWatermarkPosition(), VisibilityMapper.INSTANCE);
        // Calling getWatermarkPosition() here creates that lazy value during construction, so
        // showButton has a source from the start.
        this.showButton = buttonMediator;
    }

    @Override
    public void onCleared() {
        // Cancels the primary and any backup request so their callbacks cannot touch LiveData or
        // the callers after the model is gone.
        this.compositeDisposable.dispose();
    }

    // 링크로 부터 Post 를 얻어옴
    public final void loadPost(String instagramVersion,
                               Function1<? super Post, Unit> onSuccess,
                               Function1<? super Throwable, Unit> onError) {
        // The request is asynchronous: this returns at once, and onSuccess or the backup callbacks
        // run later on the main thread.
        Intrinsics.checkNotNullParameter(instagramVersion, "instagramVersion");

        // With no link set the URL becomes "", which the steps below rebuild to "/?__a=1".
        String url = getLink().getValue();
        if (url == null) {
            url = "";
        }

        Intrinsics.checkNotNullExpressionValue(url, "link.value ?: \"\"");
        // A trailing "/" is dropped first, or "/p/X/" would rebuild to "/p/X//?__a=1".
        url = StringsKt.removeSuffix(url, "/");

        Intrinsics.checkNotNullParameter(url, "url");
        String[] delimiters = {"/"};
        Intrinsics.checkNotNullParameter(url, "$this$split");
        Intrinsics.checkNotNullParameter(delimiters, "delimiters");
        String delimiter = delimiters[0];
        Iterable parts;

        // The delimiter is "/", never empty, so the first branch is the one taken.
        if (delimiter.length() != 0) {
            parts = StringsKt.split(url, new String[]{delimiter}, false, 0);
        } else {
            parts = StringsKt.split(url, delimiters, false, 0);
        }

        StringBuilder jsonUrlBuilder = new StringBuilder();

        // 추적용 파라미터(?igshid=, ?utm_medium)가 붙은 부분은 빼고 다시 이어 붙임
        for (String part : (Iterable<String>) parts) {
            if (!StringsKt.contains(part, "?igshid=", false) &&
                    !StringsKt.startsWith(part, "?utm_medium", false)) {
                jsonUrlBuilder.append(part + "/");
            }
        }

        // A link that already carries "?__a=1" is not given a second one; "…/p/ABC/?__a=1"
        // rebuilds to "…/p/ABC/?__a=1/".
        if (!StringsKt.contains(jsonUrlBuilder, "?__a=1", false)) {
            jsonUrlBuilder.append("?__a=1");
        }

        int endIndex;
        // Only the slash that the loop added after the last part is removed, so "…/p/ABC/?__a=1/"
        // becomes "…/p/ABC/?__a=1", while "…/p/ABC/?__a=1" built above is left as it is.
        if (StringsKt.endsWith(jsonUrlBuilder, "/", false)) {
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

        // The login cookie is read from the WebView's shared cookie store for this URL; when there
        // is none an empty header value is sent. Only its length is logged.
        String cookie = CookieManager.getInstance().getCookie("https://api.instagram.com/oauth/authorize");
        if (cookie == null) {
            cookie = "";
        }

        Log.d(PostViewModel.class.getName(), "cookie length : " + cookie.length());
        InstagramApi it = this.instagramApi;

        String instagramVersionHeader = "Instagram " + instagramVersion + " (iPhone11,1; iOS 14; " +
                "en_US; en-US; scale=2.00; gamut=normal; 750x1334) AppleWebKit/420+";

        // The primary API receives the JSON URL, the user-agent string built from
        // instagramVersion, and the cookie.
        Single<InstagramGraphQL> single = it.getGraphQL(jsonUrl, instagramVersionHeader, cookie);

        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(single);
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // The network call runs on the io scheduler, and results are delivered on the main thread
        // because postLiveData.setValue and the callers' callbacks must run there.
        Single<InstagramGraphQL> observed = new SingleSubscribeOn<>(single, ioScheduler).observeOn(AndroidSchedulers.mainThread());

        // The mapper receives the rebuilt JSON URL as its postId.
        PostMapFunction mapFunction = new PostMapFunction<>(jsonUrl);
        Disposable disposable = new SingleMap<>(observed, mapFunction)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) {
                        Post post = (Post) value;
                        Log.d(PostViewModel.class.getName(), "post : " + post);
                        // onSuccess may be null; when given, it sees the post before postLiveData
                        // is updated.
                        if (onSuccess != null) {
                            onSuccess.invoke(post);
                        }

                        postLiveData.setValue(post);
                    }
                }, new Consumer() {
                    // 실패하면 백업 API 로 다시 시도
                    @Override
                    public void accept(Object value) {
                        Throwable e = (Throwable) value;
                        String tmpJsonUrl = jsonUrl;
                        String version = instagramVersion;

                        // The fallback uses the same URL and user-agent string but no cookie.
                        InstagramApi backUp = backUpApi;
                        String backUpUserAgent = "Instagram " + version + " (iPhone11,1; iOS 14; en_US; en-US; scale=2.00; " +
                                "gamut=normal; 750x1334) AppleWebKit/420+";
                        Single<InstagramGraphQL> backUpSingle = backUp.getGraphQL(tmpJsonUrl, backUpUserAgent);

                        Scheduler backUpScheduler = Schedulers.io();
                        Objects.requireNonNull(backUpSingle);
                        Objects.requireNonNull(backUpScheduler, "scheduler is null");
                        Single<InstagramGraphQL> backUpObserved = new SingleSubscribeOn<>(backUpSingle, backUpScheduler).observeOn(AndroidSchedulers.mainThread());
                        app.launch.dialog.PostMapFunction backUpMapFunction = new app.launch.dialog.PostMapFunction<>(tmpJsonUrl);
                        Single backUpMapped = new SingleMap<>(backUpObserved, backUpMapFunction);
                        Intrinsics.checkNotNullExpressionValue(backUpMapped, "backUpApi.getGraphQL(\n  \u2026sonUrl, it)\n            }");

                        // The backup result goes to these callbacks, which get this model, the
                        // caller's onSuccess and onError, and the first request's error e.
                        PostLoadedCallback onLoaded = new PostLoadedCallback(PostViewModel.this, onSuccess);
                        PostErrorCallback onFailed = new PostErrorCallback(PostViewModel.this, onError, e);

                        // RxKotlin's subscribeBy takes the error handler before the success
                        // handler, so onFailed handles failure and onLoaded handles the post.
                        Disposable backUpDisposable = SubscribersKt.subscribeBy(backUpMapped, onFailed, onLoaded);
                        Intrinsics.checkNotNullExpressionValue(backUpDisposable, "subscribe(onSuccess.asCo\u2026rror.asOnErrorConsumer())");
                        // Added so that onCleared also cancels the retry.
                        compositeDisposable.add(backUpDisposable);

                        Log.e(tag, "getPost error ", e);
                    }
                });

        Intrinsics.checkNotNullExpressionValue(disposable, "instagramApi.getGraphQL(\u2026rror \", e)\n            })");
        this.compositeDisposable.add(disposable);
    }

    // Android 10 이상은 MediaStore 에, 그 아래는 외부 저장소 경로에 직접 저장
    public final String saveBitmap(Context applicationContext, Bitmap bitmap,
                                   String directory, String title) {
        // On success it returns the content URI string on Android 10 and later, or the canonical
        // file path on older versions; "fail" means MediaStore refused the insert.
        try {
            Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(directory, "directory");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(directory, "directoryName");
            Intrinsics.checkNotNullParameter(title, "title");

            // Example: title "img" and directory "Photos" give "img.png", stored under
            // "DCIM/Photos" on Android 10 and later, or at "<external storage>/Photos/img.png" on
            // older versions.
            String filename = title + ".png";
            String savedPath;
            File file;
            // Android 10 and later use scoped storage, so the image is written through a
            // MediaStore entry rather than a raw path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = applicationContext.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", filename);
                contentValues.put("mime_type", "image/png");
                contentValues.put("relative_path", "DCIM/" + directory);
                // Creates the gallery entry first; its URI is the target that the PNG bytes are
                // streamed into.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (imageUri == null) {
                    return "fail";
                }

                Intrinsics.checkNotNullExpressionValue(imageUri, "resolver.insert(MediaSto\u2026         ?: return \"fail\"");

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
                // On older versions the PNG is encoded into memory first and then written to disk
                // in a single call.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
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
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                byte[] data = bytes.toByteArray();
                sink.write(data);
                sink.close();
                // The scan is asked for once the file is written.
                applicationContext.sendBroadcast(intent.setData(uri));
                savedPath = file.getCanonicalPath();
            }

            return savedPath;
        } catch (Throwable thrown) {
            // Any failure, including checked I/O exceptions, reaches the caller unchanged and
            // undeclared; sneakyThrow always throws, so the throw here never runs and only
            // satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public final MutableLiveData<String> getLink() {
        // The first call creates the link LiveData; later calls return that same object.
        return (MutableLiveData) this.link.getValue();
    }

    public final MutableLiveData<Integer> getWatermarkPosition() {
        // Created on first access and set to Gravity.BOTTOM | Gravity.START, one of the four corner values, so showButton
        // starts out true.
        return (MutableLiveData) this.watermarkPosition.getValue();
    }

    public final MutableLiveData<Integer> getTextColor() {
        // Created on first access and set to Color.WHITE.
        return (MutableLiveData) this.textColor.getValue();
    }

    // 체크 예외를 선언 없이 그대로 다시 던짐
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown with its own type.
        throw (T) thrown;
    }

    /**
     * Turns the API's InstagramGraphQL reply into a Post through PostMapper. It runs after
     * observeOn and so executes on the main thread.
     */
    public static final class PostMapFunction<T, R> implements Function {

        public final String postId;

        @Override
        public Object apply(Object value) {
            InstagramGraphQL it = (InstagramGraphQL) value;
            Log.d(PostViewModel.class.getName(), "graphQL : " + it);
            return PostMapper.INSTANCE.mapToPost(this.postId, it);
        }

        public PostMapFunction(String postId) {
            this.postId = postId;
        }
    }

    /**
     * Used by Transformations.map and walks post, media, owner and profile-picture URL, returning
     * "" at the first null.
     */
    public static final class ProfilePicUrlMapper<I, O> implements Function1 {
        public static final ProfilePicUrlMapper INSTANCE =
                new ProfilePicUrlMapper<>();

        public ProfilePicUrlMapper() {
        }

        @Override
        public Object invoke(Object value) {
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

    public static final class VisibilityMapper<I, O> implements Function1 {
        public static final VisibilityMapper INSTANCE =
                new VisibilityMapper<>();

        public VisibilityMapper() {
        }

        // 네 모서리(BOTTOM|START, BOTTOM|END, TOP|START, TOP|END) 중 하나일 때만 true
        @Override
        public Object invoke(Object value) {
            // Example: BOTTOM|START or TOP|END give true; Gravity.CENTER or null give false.
            Integer gravity = (Integer) value;

            boolean isCorner = (gravity != null && gravity == (Gravity.BOTTOM | Gravity.START)) ||
                    (gravity != null && gravity == (Gravity.BOTTOM | Gravity.END)) ||
                    (gravity != null && gravity == (Gravity.TOP | Gravity.START)) ||
                    (gravity != null && gravity == (Gravity.TOP | Gravity.END));

            // Returns a new LiveData holding the result, which switchMap then observes in place of
            // the previous one.
            return new MutableLiveData<>(Boolean.valueOf(isCorner));
        }
    }

    /**
     * Supplies the initial LiveData for the lazy fields: kind 0 gives the watermark position and
     * kind 1 gives the text colour. Only those two instances are created here.
     */
    public static final class GravityProvider extends Lambda implements Function0 {
        public static final GravityProvider WATERMARK_POSITION = new GravityProvider(0);
        public static final GravityProvider TEXT_COLOR = new GravityProvider(1);
        public final int kind;

        @Override
        public final Object invoke() {
            MutableLiveData liveData;
            switch (this.kind) {
                case 0:
                    liveData = new MutableLiveData<>();
                    liveData.setValue(Gravity.BOTTOM | Gravity.START);
                    break;
                case 1:
                    liveData = new MutableLiveData<>();
                    liveData.setValue(Color.WHITE);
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
     * Supplies an empty MutableLiveData with no initial value for the link.
     */
    public static final class LiveDataFactory extends Lambda implements Function0 {
        public static final LiveDataFactory INSTANCE =
                new LiveDataFactory();

        public LiveDataFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new MutableLiveData<>();
        }
    }
}
