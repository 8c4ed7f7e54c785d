package com.ixmefen.tv;

public final class R {
}
