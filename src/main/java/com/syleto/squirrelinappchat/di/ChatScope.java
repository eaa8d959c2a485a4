package com.syleto.squirrelinappchat.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000\u00a8\u0006\u0002"}, d2 = {"Lcom/syleto/squirrelinappchat/di/ChatScope;", "", "squirrelinappchat_release"})
@Retention(RetentionPolicy.RUNTIME)
public @interface ChatScope {
}
