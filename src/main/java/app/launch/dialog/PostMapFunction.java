/*
 * RxJava mapping step that turns an InstagramGraphQL response into a Post through
 * PostMapper.mapToPost(), using the post id captured at construction. It logs each response before
 * mapping.
 */
package app.launch.dialog;

import android.util.Log;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.PostMapper;

public final class PostMapFunction<T, R> implements Function {
    public final String postId;

    public PostMapFunction(String postId) {
        this.postId = postId;
    }

    @Override
    public Object apply(Object obj) {
        InstagramGraphQL response = (InstagramGraphQL) obj;
        String tag = PostViewModel.class.getName();
        Log.d(tag, "graphQL : " + response);
        PostMapper postMapper = PostMapper.INSTANCE;
        String id = this.postId;
        Intrinsics.checkNotNullExpressionValue(response, "it");
        return postMapper.mapToPost(id, response);
    }
}
