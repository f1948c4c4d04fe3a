// Stand-in for the pull-to-refresh library (com.jwenfeng): what a pull down at the top or up at the bottom asks for.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
