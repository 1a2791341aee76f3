// Stand-in for the HMS 2.x game sign-in result (a plain player).
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String displayName, playerId;
    private final Integer isAuth, playerLevel;

    public GameUserData(String displayName, String playerId, int isAuth, int playerLevel) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
    }

    public String getDisplayName() { return displayName; }

    public String getPlayerId() { return playerId; }

    public Integer getIsAuth() { return isAuth; }

    public Integer getPlayerLevel() { return playerLevel; }
}
