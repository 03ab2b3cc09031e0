/*
 * Shows a bottom sheet of four actions on one public share, chosen by a position passed in the
 * argument bundle: edit its settings, copy its sharing key, send the key as an invite, and disable
 * the share. newInstance stores the position, and onViewCreated reads it back. onViewCreated then
 * builds ListViewButton entries whose listeners call the host ActivityShare with that position and
 * dismiss the sheet, and passes them to PublicShareAdapter for binding into rows. After each
 * layout pass the sheet is forced fully open.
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
import bies.ar.monplanning.activity.ActivityShare;
import bies.ar.monplanning.databinding.BottomSheetItemBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * <p>A fragment that shows a list of options for public share in a dialog.</p>
 */
public class PublicShareListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Bundle key under which newInstance stores the share position and onViewCreated reads it
     * back.
     */
    private static final String ARG_POSITION = "position";

    /**
     * The position is handed unchanged to each ActivityShare call made from this sheet. Keeping it
     * in the arguments means it survives when the system recreates the fragment.
     */
    public static PublicShareListDialogFragment newInstance(int position) {
        final PublicShareListDialogFragment fragment = new PublicShareListDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.bottom_sheet_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without ARG_POSITION makes
        // every action target position 0.
        final int position = getArguments().getInt(ARG_POSITION);

        // Every lambda below captures the same final position, so all rows act on one share; rows
        // appear in insertion order.
        final ArrayList<ListViewButton> buttonList = new ArrayList<>();
        // The host activity must be an ActivityShare; any other activity makes the cast throw when
        // a row is tapped.
        buttonList.add(new ListViewButton(
                R.string.share_settings,
                R.drawable.ic_settings,
                clickedView -> {
                    ((ActivityShare)requireActivity()).editPublicShare(position);
                    dismiss();
                }
        ));
        buttonList.add(new ListViewButton(
                R.string.copy_sharing_key,
                R.drawable.ic_copy,
                clickedView -> {
                    ((ActivityShare)requireActivity()).copyShareToken(position);
                    dismiss();
                }
        ));
        buttonList.add(new ListViewButton(
                R.string.send_sharing_key,
                R.drawable.ic_share,
                clickedView -> {
                    ((ActivityShare)requireActivity()).sendInvite(position);
                    dismiss();
                }
        ));
        // Like the other rows, disabling hands the position to the activity first and closes the
        // sheet afterwards.
        buttonList.add(new ListViewButton(
                R.string.disable_share,
                R.drawable.ic_share_off,
                clickedView -> {
                    ((ActivityShare)requireActivity()).disablePublicShareButton(position);
                    dismiss();
                }
        ));
        // The cast relies on bottom_sheet_list having a RecyclerView as its root.
        final RecyclerView recyclerView = (RecyclerView)view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PublicShareAdapter(buttonList));

        super.onViewCreated(view, savedInstanceState);

        // Expand the Bottom Sheet.
        view
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    // Runs after every global layout, so the expansion is applied again on each
                    // pass; with no dialog attached, getDialog() is null and nothing happens.
                    final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                    if (dialog != null) {
                        final FrameLayout bottomSheet =
                                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                        // The expanded state shows all four rows without dragging, and a peek
                        // height of 0 leaves nothing visible in the collapsed position.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(0);
                    }
                });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final BottomSheetItemBinding binding;

        ViewHolder(BottomSheetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Binds the fixed button list to rows; the list passed in is held directly rather than copied.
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
            // The listener is set again on each bind so a recycled row never runs the action of
            // its previous position.
            holder.itemView.setOnClickListener(mButtonList.get(position).getOnClickListener());
        }

        @Override
        public int getItemCount() {
            return mButtonList.size();
        }
    }

    /**
     * One row's string resource, drawable resource and tap action, all assigned only in the
     * constructor.
     */
    private static class ListViewButton {
        private int textId;
        private int drawableId;
        private View.OnClickListener onClickListener;

        public ListViewButton(int textID, int drawableId, View.OnClickListener onClickListener) {
            this.textId = textID;
            this.drawableId = drawableId;
            this.onClickListener = onClickListener;
        }

        public int getTextId() {
            return textId;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }
}
