/*
 * Gives each MarkerSpanTextViewListener callback an empty body, so a subclass overrides only the
 * clicks and panel events it uses and the rest are ignored.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

/**
 * Lets subclasses implement only the callbacks they need; no selection action is shown.
 */
public abstract class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {

    @Override
    public void onTextSpanClick(int position, TextSpan textSpan) {
    }

    @Override
    public void onItemTextClick(int position) {
    }

    @Override
    public void showMarkerActionPanel(int position, String s, int min, int max) {
    }

    @Override
    public void onLinkClick(int position, Link link) {
    }

    @Override
    public void hideMarkerActionPanel(int position) {
    }

    /**
     * Answers false for every position; a subclass overrides it to decide position by position.
     */
    @Override
    public boolean isShowSelectedAction(int position) {
        return false;
    }
}
