package sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.holder.ClickableViewHolder;
import sections.Section;
import sections.SectionManager;
import sections.SectionPosition;
import viewholders.ChildViewHolder;

/**
 * A list of sections, each a header row followed by its item rows. When the list is collapsible, a
 * tap on a header folds its section or opens it again.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of the header rows. */
    public static final int TYPE_HEADER = 1;
    /** The view type of the item rows. */
    public static final int TYPE_ITEM = 0;

    public final SectionManager sectionManager;
    /** The same sections, under the name the adapters read. */
    public final SectionManager sectionList;
    /** The expanded flags of the sections, by index. */
    public final SectionManager sectionState;
    public final boolean collapsible;

    public SectionedAdapter(List<? extends Section<?>> sections, boolean collapsible) {
        this.sectionManager = new SectionManager(sections);
        this.sectionList = sectionManager;
        this.sectionState = sectionManager;
        this.collapsible = collapsible;
    }

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindHeaderViewHolder(ClickableViewHolder holder, int position, Section<?> section);

    public abstract void bindItemViewHolder(ChildViewHolder holder, Section<?> section, int position);

    @Override
    public int getItemCount() {
        return sectionManager.getRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionManager.getSectionPosition(position).isHeader() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? createHeaderViewHolder(parent) : createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition sectionPosition = sectionManager.getSectionPosition(position);
        Section<?> section = sectionManager.sections.get(sectionPosition.key);
        if (sectionPosition.isHeader()) {
            ClickableViewHolder header = (ClickableViewHolder) holder;
            if (collapsible) {
                header.setItemClickListener(this::toggleSectionAt);
            }
            bindHeaderViewHolder(header, position, section);
            if (sectionManager.flags[sectionPosition.key]) {
                header.onBound();
            } else {
                header.onRecycled();
            }
        } else {
            bindItemViewHolder((ChildViewHolder) holder, section, sectionPosition.itemIndex);
        }
    }

    /** Folds the section whose header is at the position, or opens it again. */
    public void toggleSectionAt(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SectionPosition sectionPosition = sectionManager.getSectionPosition(position);
        if (sectionPosition.isHeader()) {
            sectionManager.flags[sectionPosition.key] = !sectionManager.flags[sectionPosition.key];
            notifyDataSetChanged();
        }
    }
}
