/*
 * Checks how ContentRootAdapter lays out and reports rows for the table of contents. The first
 * test checks the row types, models and counts from the adapter's accessors alone, before and
 * after the New Testament filter. The second builds a real RecyclerView with the app theme and the
 * grid layout manager, measures and lays it out so view holders exist, and then taps rows to check
 * that the click callback receives adapter positions.
 */
package org.soldalio.newbible.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import amplified.bible.version.R;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

/**
 * Rows of the table of contents: recent books, a divider, then the books of the chosen testament.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentRootAdapterTest {

    /**
     * Genesis and Exodus share the last constructor argument and Matthew has a different one; the
     * NT filter below keeps only Matthew, so that argument is what the filter reads.
     */
    private final Chapter genesis = new Chapter(1L, "Genesis", "Gen", 50, 1);
    private final Chapter exodus = new Chapter(2L, "Exodus", "Exod", 40, 1);
    private final Chapter matthew = new Chapter(40L, "Matthew", "Matt", 28, 2);

    @Test
    public void recentBooksComeFirstThenDividerThenFilteredBooks() {
        // The first list holds every book and the second the recent books, so the rows are Matthew
        // (recent), the divider, then Genesis, Exodus and Matthew; no click callback is needed for
        // these checks.
        ContentRootAdapter adapter = new ContentRootAdapter(Arrays.asList(genesis, exodus, matthew),
                Arrays.asList(matthew), null);
        assertEquals(R.layout.item_content_root_last, adapter.getItemViewType(0));
        assertEquals(R.layout.item_content_root_divider, adapter.getItemViewType(1));
        assertEquals(R.layout.item_content_root, adapter.getItemViewType(2));
        assertSame(matthew, adapter.getModel(0));
        // The divider row has no model, so getModel returns null for its position.
        assertNull(adapter.getModel(1));
        assertSame(genesis, adapter.getModel(2));
        // One recent book, one divider and three books make 1 + 1 + 3 = 5 rows.
        assertEquals(5, adapter.getItemCount());

        // Filtering changes only the book rows, so the count drops to 1 + 1 + 1 = 3 and position 2
        // now holds Matthew.
        adapter.setFilterType(ContentTypeFilter.NT);
        assertEquals(3, adapter.getItemCount());
        assertSame(matthew, adapter.getModel(2));
    }

    /**
     * A tap on a row reports its position, which the table of contents turns into the book.
     */
    @Test
    public void tapOnRowReportsItsPosition() {
        // Collects every position the adapter reports, in the order of the taps.
        List<Integer> clicked = new ArrayList<>();
        // The rows here are Exodus (recent), the divider, Genesis and Exodus, so positions 0 and 3
        // both hold Exodus.
        ContentRootAdapter adapter = new ContentRootAdapter(Arrays.asList(genesis, exodus),
                Arrays.asList(exodus), clicked::add);
        RecyclerView recyclerView = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A span of 2 with the count of recent rows, the same layout manager the table of contents
        // is given.
        recyclerView.setLayoutManager(new ContentsGridLayoutManager(recyclerView.getContext(), 2, adapter.getLastModelsCount()));
        recyclerView.setAdapter(adapter);
        // Without an exact measure and layout pass no children are created, and
        // findViewHolderForAdapterPosition would return null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        // The recent row reacts to a tap on its whole item view.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A book row reacts to a tap on its backgroundView, and it still reports the adapter
        // position, not an index within the books.
        recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.backgroundView).performClick();
        assertEquals(Arrays.asList(0, 3), clicked);
        assertSame(exodus, adapter.getModel(3));
    }
}
