/*
 * Builds one paged-list item model per post profile and gives each a stable 64-bit id, so Epoxy
 * can match models across page loads. A loaded item gets a model that wraps the post and carries
 * the click callback, with an id hashed from the post id. A slot that has not loaded yet (a null
 * item) gets an empty placeholder with an id hashed from its position.
 */
package xyz.dravanix.regram.main.postlist.epoxy;

import app.base.core.main.postlist.epoxy.PostProfileModel;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.paging.PagedListEpoxyController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.model.PostProfile;

public final class SinglePostProfileController  extends PagedListEpoxyController<PostProfile> {

	private final Function1<String, Unit> onClick;

	@Override
	public EpoxyModel<?> buildItemModel(int currentPosition, PostProfile item) {
		PostProfileModel model;
		if (item == null) {
			model = new PostProfileModel(new PostProfile(null, null, null, null, null, null, null, 0L, 255, null));
			// Placeholder id: 64-bit hash of the negated position
			Number[] idParts = {-currentPosition};
			long modelId = 0L;
			// The array holds one element, so the loop runs once. For position 0 the part hash is
			// 0, every shift-and-xor keeps it 0, and the model id comes out as 0.
			for (int index = 0; index < idParts.length; index++) {
				Number part = idParts[index];
				long partHash;
				if (part == null) {
					partHash = 0L;
				} else {
					partHash = part.hashCode();
				}
				long mixed = partHash ^ partHash << 21;
				mixed = mixed ^ mixed >>> 35;
				modelId = modelId * 31L + (mixed ^ mixed << 4);
			}
			model.id(modelId);
			Intrinsics.checkNotNullExpressionValue(model, "SinglePostProfileModel_(…    .id(-currentPosition)");
		} else {
			model = new PostProfileModel(item);
			// Only loaded items receive the click callback; placeholders are built without one.
			model.onClick = onClick;
			String itemId = item.getId();
			long modelId;
			if (itemId == null) {
				// A post with no id gets model id 0.
				modelId = 0L;
			} else {
				// FNV-1a 64-bit hash of the post id
				modelId = -3750763034362895579L;
				int length = itemId.length();
				for (int index = 0; index < length; index++) {
					modelId = (modelId ^ itemId.charAt(index)) * 1099511628211L;
				}
			}
			model.id(modelId);
			Intrinsics.checkNotNullExpressionValue(model, "SinglePostProfileModel_(…             .id(item.id)");
		}

		return model;
	}

	@SuppressWarnings("unchecked")
	public SinglePostProfileController(Function1<? super String, Unit> onClick) {
		super();
		Intrinsics.checkNotNullParameter(onClick, "onClick");
		// The unchecked cast holds because a function that accepts any supertype of String also
		// accepts a String.
		this.onClick = (Function1<String, Unit>) onClick;
	}
}
