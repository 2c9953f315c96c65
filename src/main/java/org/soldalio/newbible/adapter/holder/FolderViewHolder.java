/*
 * Shows one folder row with its title, item count and an optional more button, and passes
 * more-button clicks to a listener with the row's adapter position. The default folder gets a
 * fixed title resource and no more button; other folders show their own title. The background view
 * is handed to the base class through getBackgroundView.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewHolder extends FolderBaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.moreView)
    View moreView;
    private OnFolderMoreListener folderMoreListener;

    public FolderViewHolder(View view, OnFolderMoreListener folderMoreListener) {
        super(view);
        this.folderMoreListener = folderMoreListener;
        // Runs after super so moreView is already bound; without a listener the button gets no
        // click handler.
        initActions();
    }

    private void initActions() {
        if (folderMoreListener != null) {
            // The position is read at click time, so it reflects moves since the last bind.
            moreView.setOnClickListener(view -> folderMoreListener.onFolderMore(view, getAdapterPosition()));
        }
    }

    @Override
    public void updateView(Object object) {
        FolderViewModel model = (FolderViewModel) object;
        if (model == null) {
            return;
        }
        countTextView.setText(Integer.toString(model.getCount()));
        // Visibility is set in both branches because a reused holder may have shown the other kind
        // of folder.
        if (model.isDefaultFolder()) {
            moreView.setVisibility(View.GONE);
            titleTextView.setText(R.string.default_folder_title);
        } else {
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setText(model.getFolder().getTitle());
        }
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
