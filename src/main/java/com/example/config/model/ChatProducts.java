package com.example.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * The products on sale: coin packs, VIP and VIP subscriptions. Field names keep their payload casing,
 * including the underscore in SUB_VIP; callers read them both as fields and through the getters.
 */
public class ChatProducts implements Serializable {
    public List<SkuModel> Coins;
    public List<SkuModel> VIP;
    public List<SkuModel> SUB_VIP;

    /**
     * The lists are kept as passed, not copied, and a null list stays null.
     */
    public ChatProducts(List<SkuModel> coins, List<SkuModel> vip, List<SkuModel> subVip) {
        Coins = coins;
        VIP = vip;
        SUB_VIP = subVip;
    }

    public List<SkuModel> getCoins() {
        return Coins;
    }

    public List<SkuModel> getVIP() {
        return VIP;
    }

    public List<SkuModel> getSUB_VIP() {
        return SUB_VIP;
    }
}
