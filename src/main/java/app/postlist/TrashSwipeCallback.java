/*
 * Provides the ItemTouchHelper behavior for swipe-to-delete lists: only left swipes are allowed,
 * there is no dragging, and reordering is refused. While a row moves, a red background is drawn
 * from the row's right edge to the moved edge, with a trash icon centered vertically and inset
 * from the right by the same margin. When the row is at rest and untouched, that strip is erased.
 * Subclasses supply onSwiped.
 */
package app.postlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;

public abstract class TrashSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final ColorDrawable background;
    public final int backgroundColor;
    public final Paint clearPaint;
    /**
     * The icon is loaded once, and its intrinsic size fixes the drawn bounds. A missing drawable
     * fails the not-null check in the constructor.
     */
    public final Drawable trashIcon;
    public final int trashHeight;
    public final int trashWidth;

    public TrashSwipeCallback(Context context) {
        // No drag directions.
        super(0, ItemTouchHelper.LEFT);
        Intrinsics.checkNotNullParameter(context, "context");
        this.trashIcon = context.getDrawable(R.drawable.ic_trash_can);
        Intrinsics.checkNotNull(this.trashIcon);
        this.trashWidth = this.trashIcon.getIntrinsicWidth();
        Intrinsics.checkNotNull(this.trashIcon);
        this.trashHeight = this.trashIcon.getIntrinsicHeight();
        this.background = new ColorDrawable();
        // The color is parsed once here instead of on every frame.
        this.backgroundColor = Color.parseColor("#f44336");
        Paint paint = new Paint();
        // A CLEAR transfer mode erases the pixels under whatever this paint draws, which removes
        // the leftover background.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The row at adapter position 10 gets no movement flags, so it cannot be swiped.
        if (viewHolder.getAdapterPosition() == 10) {
            return 0;
        }
        // Drag directions in the drag byte, swipe directions in the swipe byte, both in the idle byte
        int dragDirs = getDragDirs(recyclerView, viewHolder);
        int swipeDirs = getSwipeDirs(recyclerView, viewHolder);
        // With no drag directions and LEFT (4) as the swipe direction, this gives 0<<16 | 4 | 4<<8
        // = 1028.
        return dragDirs << 16 | ((swipeDirs | dragDirs) << 0 | swipeDirs << 8);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // Returning false rejects every move, so rows never reorder.
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        int itemHeight = view.getBottom() - view.getTop();
        // Drawing happens while the row is offset or still touched. A row back at zero with no
        // touch only gets its strip cleared.
        if (!(dX == 0.0f) || isCurrentlyActive) {
            this.background.setColor(this.backgroundColor);
            // dX is negative for a left swipe. With right = 1080 and dX = -200, the background
            // spans 880 to 1080, so it grows as the row slides.
            this.background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
            this.background.draw(canvas);
            int itemTop = view.getTop();
            // The margin centers the icon vertically and is reused as the right inset. For a row
            // 200 tall and an icon 48 tall, the margin is 76, so the icon spans top+76 to top+124
            // and right-124 to right-76.
            int iconMargin = (itemHeight - this.trashHeight) / 2;
            int iconLeft = (view.getRight() - iconMargin) - this.trashWidth;
            int iconRight = view.getRight() - iconMargin;
            int iconBottom = view.getTop() + iconMargin + this.trashHeight;
            Drawable drawable = this.trashIcon;
            Intrinsics.checkNotNull(drawable);
            drawable.setBounds(iconLeft, itemTop + iconMargin, iconRight, iconBottom);
            this.trashIcon.draw(canvas);
        } else {
            // This erases the same strip that the swipe branch paints, so no red is left behind
            // after a cancelled swipe.
            canvas.drawRect(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom(), this.clearPaint);
        }
        // The base class then translates the row by dX and dY, so the row itself moves over the
        // background.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
