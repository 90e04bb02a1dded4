package com.talnoria.interest.base;

import com.talnoria.interest.newsfrag.BasexFragment;

/**
 * The tabs' and record pages' base fragment: newsfrag/BasexFragment under the name these callers use
 * (getFragmentRes, onFindViews, onInitViews, onInitPresenter; TAG; toast and loading dialog).
 */
public abstract class BaseFragment extends BasexFragment {
}
