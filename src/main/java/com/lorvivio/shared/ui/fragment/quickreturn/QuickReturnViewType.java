package com.lorvivio.shared.ui.fragment.quickreturn;

/**
 * Which views a quick return scroll listener moves; only a header is supported.
 */
public enum QuickReturnViewType {
    HEADER
}
