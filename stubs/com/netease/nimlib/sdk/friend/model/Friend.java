// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.model.Friend): a friend entry of the
// signed-in account (account, alias, extension).
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

public interface Friend extends Serializable {
    String getAccount();

    String getAlias();

    Map<String, Object> getExtension();
}
