package com.lorvivio.android.fancy;

final public class R {
    private R() {
    }
}
