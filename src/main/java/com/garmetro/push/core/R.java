package com.garmetro.push.core;

public final class R {
}
