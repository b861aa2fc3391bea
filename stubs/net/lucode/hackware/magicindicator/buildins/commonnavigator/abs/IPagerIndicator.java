// Stands in for MagicIndicator's IPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator): the mark drawn
// under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The library's version is given scroll offsets, scroll state and title position data instead of a
 * title view.
 */
public interface IPagerIndicator {

    /** The title at index, shown as titleView, became the selected one. */
    void onSelected(int index, View titleView);
}
