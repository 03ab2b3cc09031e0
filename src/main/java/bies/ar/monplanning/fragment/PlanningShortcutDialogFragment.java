/*
 * Shows a bottom sheet with two shortcuts: one opens schedule management in the host activity and
 * the other opens subscription management. newInstance builds the fragment with an empty argument
 * bundle, and onCreateView inflates the list layout. onViewCreated then fills a list of
 * ListViewButton entries and hands it to PublicShareAdapter, which binds each entry's text, icon
 * and click listener to a row through ViewHolder. Each click calls the activity and then dismisses
 * the sheet.
 */
package bies.ar.monplanning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.R;
import bies.ar.monplanning.activity.ActivitySelectionPlanning;
import bies.ar.monplanning.databinding.BottomSheetItemBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class PlanningShortcutDialogFragment extends BottomSheetDialogFragment {

    /**
     * Factory for the sheet; nothing is read back from the arguments, so the bundle stays empty.
     */
    public static PlanningShortcutDialogFragment newInstance() {
        final PlanningShortcutDialogFragment fragment = new PlanningShortcutDialogFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The root of this layout must be a RecyclerView, because onViewCreated casts the returned
        // view to one.
        return inflater.inflate(R.layout.bottom_sheet_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Insertion order sets the row order: schedules first, subscription second.
        final ArrayList<ListViewButton> buttonList = new ArrayList<>();
        // The host must be an ActivitySelectionPlanning, or the cast inside the handler throws
        // ClassCastException when the row is tapped. The sheet is dismissed only after the
        // activity call has returned.
        buttonList.add(new ListViewButton(
                R.string.manage_schedules,
                R.drawable.ic_planning,
                clickedView -> {
                    ((ActivitySelectionPlanning)requireActivity()).managePlanning();
                    dismiss();
                }
        ));
        buttonList.add(new ListViewButton(
                R.string.manage_subscription,
                R.drawable.ic_sub,
                clickedView -> {
                    ((ActivitySelectionPlanning)requireActivity()).manageSub();
                    dismiss();
                }
        ));
        final RecyclerView recyclerView = (RecyclerView)view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PublicShareAdapter(buttonList));

        super.onViewCreated(view, savedInstanceState);

        // Expand the Bottom Sheet.
        view
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    // The listener fires after every layout pass of the view tree, so the
                    // expansion is applied again each time. getDialog() returns null when the
                    // fragment has no dialog, and the block is then skipped.
                    final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                    if (dialog != null) {
                        final FrameLayout bottomSheet =
                                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        // design_bottom_sheet is the Material container that holds the inflated
                        // list, and its behavior controls where the sheet rests.
                        final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                        // The expanded state shows every row at once, and a peek height of 0 means
                        // the collapsed position shows nothing of the sheet.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(0);
                    }
                });
    }

    /**
     * Keeps the generated binding so the adapter reaches the text and image views without lookups.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final BottomSheetItemBinding binding;

        ViewHolder(BottomSheetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Binds the fixed button list to rows; it holds the caller's list reference directly rather
     * than a copy.
     */
    private static class PublicShareAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<ListViewButton> mButtonList;


        PublicShareAdapter(ArrayList<ListViewButton> buttonList) {
            mButtonList = buttonList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BottomSheetItemBinding binding =
                    BottomSheetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.binding.text.setText(mButtonList.get(position).getTextId());
            holder.binding.image.setImageResource(mButtonList.get(position).getDrawableId());
            // The listener is set on every bind because holders are recycled between positions; a
            // reused row would otherwise keep another entry's action.
            holder.itemView.setOnClickListener(mButtonList.get(position).getOnClickListener());
        }

        @Override
        public int getItemCount() {
            return mButtonList.size();
        }
    }

    /**
     * One row's string resource, drawable resource and tap action, set once in the constructor and
     * only read through the getters.
     */
    private static class ListViewButton {
        private final int textId;
        private final int drawableId;
        private final View.OnClickListener onClickListener;

        public ListViewButton(int textID, int drawableId, View.OnClickListener onClickListener) {
            this.textId = textID;
            this.drawableId = drawableId;
            this.onClickListener = onClickListener;
        }

        public int getTextId() {
            return textId;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
