package com.valleto.androidjnihelper;

public final class R {
}
