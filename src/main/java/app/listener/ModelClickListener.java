package app.listener;

import app.model.MoreAppItem;

/** Row tap of a MoreAppItem list: the row's position and its item. */
public interface ModelClickListener {
    void onItemClick(int position, MoreAppItem model);
}
