/*
 * A RecyclerView adapter that draws a square TextView for each position, using the image as its
 * background, the label as its text, or both. Subclasses only supply onItemClick, which gets the
 * tapped position.
 */
package creative.photo.frames.forest.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws the items of the editors' lists: one square a position, showing its image, its label or
 * both. A tap on an item goes to onItemClick with its position.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.ItemHolder> {

    protected final Context context;
    private final Integer[] images;
    private final String[] labels;

    public BaseListAdapter(Context context, Integer[] images, String[] labels) {
        this.context = context;
        this.images = images;
        this.labels = labels;
    }

    protected abstract void onItemClick(int position);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 density-independent pixels converted to pixels: on a density of 2 each square is 112
        // pixels a side.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        item.setLayoutParams(params);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        TextView item = (TextView) holder.itemView;
        if (images != null) {
            // The image becomes the square's background, so a label drawn on top stays visible.
            item.setBackgroundResource(images[position]);
        }
        if (labels != null) {
            item.setText(labels[position]);
        }
        // The position is the one bound to the holder, so a recycled holder is re-pointed on each
        // bind.
        item.setOnClickListener(v -> onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // When both arrays are given, images sets the count, so labels must be at least as long as
        // images.
        return images != null ? images.length : labels.length;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
