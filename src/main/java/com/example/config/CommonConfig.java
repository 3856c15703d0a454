package com.example.config;

import com.example.config.config.PrefStore;
import com.example.config.model.ChatProducts;
import com.example.config.model.ConfigData;
import com.example.config.model.FbAdSwitch;
import com.example.config.model.CostConfig;
import com.example.config.model.SkuModel;
import com.example.config.model.gift.GiftModel;
import com.example.config.network.GsonProvider;
import com.google.gson.Gson;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.entity.ZegoUser;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app-wide state and config: the coin balance and the price of each paid page, the VIP expiry,
 * the server's config values, and the chat and call state. The balance, VIP expiry and prices
 * persist through PreferenceStore; the server's config fills them.
 */
public class CommonConfig {
    /** Where the user came to the app from, sent with the analytics events. */
    public static String channel = "";

    /**
     * Built on the first getInstance call. That method is synchronized, so two threads can't each
     * build one.
     */
    private static CommonConfig instance;

    private final Gson gson = GsonProvider.INSTANCE.getGson();
    /** Prices by page key, the costConfig field names: "coinsPerVideoCall", "coinsPerChat", ... */
    private final Map<String, Integer> prices = new HashMap<>();
    private ArrayList<GiftModel> chatGiftList;
    private ChatProducts chatProducts;
    /** The special offer on sale now, with its expiry time; null when there is none. */
    private SkuModel skuModel;
    private boolean needRefresh;
    /** Seconds between two pulls of the message list (the server's newPullMsgIntervalSec). */
    private int pullMsgIntervalSec = 10;
    private Disposable polling;
    /** The pages shown lately, oldest first, for crash reports. */
    private final LinkedList<String> pageTrail = new LinkedList<>();
    private String terms = "";
    /** Cancels or closes before the special offer is fetched (the server's countForSpecial). */
    private int countForSpecial;
    private long specialProductLimitSeconds;
    private String rateButtonBundleId;
    private boolean rateButtonShow;
    private boolean showButtonDesc;
    /** The pay channels offered ("googlePay", "paypal"), in the server's order. */
    private List<String> chatSwitchList = new ArrayList<>();
    /** The photo unlock price of the last unlock. */
    private int unlockPhotoCoins;
    /** Set while a buy popup listens on RxBus. */
    private boolean callEnabled;
    private String lastBuyPage = "";
    private String goodsId = "";
    private String sourceChannel = "";
    /** How often each buy tip showed in this run, by tip type (video call, WhatsApp, free chat, VIP, secret). */
    private int roomLoginInProgress;
    private int roomLock;
    private int videoCallSwitch;
    private int unreadAudioTotal;
    private int videoCallDuration;
    private int maxHelloMsgPerDay;
    private int spinFreeTimes;
    /** The areas a user may pick girls from (the server's girlAreaList). */
    private List<String> girlAreaList;
    /** The area picked for matches; VIP only. */
    private String selectedArea;
    /** The gender picked for matches: "male", "female" or "both". */
    private String filterGender = "both";
    /** Set once the gender filter's price is paid in this run. */
    private boolean filterPaid;
    /** The chat of the last message the server accepted. */
    private int chatId;
    private final Map<Integer, String> zegoErrorMessages = new HashMap<>();

    public static synchronized CommonConfig getInstance() {
        if (instance == null) {
            instance = new CommonConfig();
        }
        return instance;
    }

    /** A Firebase task (token, topic subscription) failed; the app carries on without it. */
    public static void logFailure() {
        AppLogger.INSTANCE.log("firebase task failed");
    }

    public CommonConfig() {
        // Restores the last server prices so that pages can price things before the config
        // answers. With nothing saved, every price reads 0.
        String saved = store().getString(PrefStore.UserPrefKeys.INSTANCE.getCostConfigKey(), null);
        if (saved != null) {
            setCostConfig(gson.fromJson(saved, CostConfig.class));
        }
    }

    private static PreferenceStore store() {
        return PreferenceStore.getInstance();
    }

    /** The app's one Gson (GsonProvider's). */
    public Gson getGson() {
        return gson;
    }

    // ---- the user's profile, as the guide set it ----

    public String getNickname() {
        return store().getString(PrefStore.UserPrefKeys.INSTANCE.getUserNameKey(), "");
    }

    public void setNickname(String nickname) {
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getUserNameKey(), nickname);
    }

    /** The uploaded avatar's URL, "" until one is uploaded. */
    public String getAvatarUrl() {
        return store().getString(PrefStore.UserPrefKeys.INSTANCE.getIconUrlKey(), "");
    }

    public void setAvatarUrl(String avatarUrl) {
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getIconUrlKey(), avatarUrl);
    }

    /** The profile background's URL (the uploaded one, or the picked image's Uri). */
    public String getBackgroundUrl() {
        return store().getString(PrefStore.UserPrefKeys.INSTANCE.getBgUrlKey(), "");
    }

    public void setBackgroundUrl(String backgroundUrl) {
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getBgUrlKey(), backgroundUrl);
    }

    /** The picked avatar's content Uri, before it is uploaded. */
    public void saveAvatarUri(String uri) {
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getIconUriKey(), uri);
    }

    /** "Male" or "Female", as picked in the guide. */
    public String getGenderValue() {
        return store().getString(PrefStore.UserPrefKeys.INSTANCE.getGenderKey(), "");
    }

    public void setGenderValue(String gender) {
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getGenderKey(), gender);
    }

    // ---- coins ----

    public int getAvailableNum() {
        return store().getInt(PrefStore.UserPrefKeys.INSTANCE.getCoinsKey(), 0);
    }

    public void setAvailableNum(int coins) {
        store().putInt(PrefStore.UserPrefKeys.INSTANCE.getCoinsKey(), coins);
    }

    /** The server's prices; each is kept under its field name, the key that pages pass. */
    public void setCostConfig(CostConfig cost) {
        prices.put("coinsPerVideoCall", cost.getCoinsPerVideoCall());
        prices.put("coinsFilterVideoCall", cost.getCoinsFilterVideoCall());
        prices.put("coinsPerWhatsapp", cost.getCoinsPerWhatsapp());
        prices.put("coinsPerChat", cost.getCoinsPerChat());
        prices.put("coinsPerSpin", cost.getCoinsPerSpin());
        prices.put("coinsPerRate", cost.getCoinsPerRate());
        prices.put("coinsPerUnLock", cost.getCoinsPerUnLock());
        prices.put("coinsPerHistory", cost.getCoinsPerHistory());
        prices.put("coinsPerAd", cost.getCoinsPerAd());
        maxHelloMsgPerDay = cost.getMaxHelloMsgPerDay();
        spinFreeTimes = cost.getSpinFreeTimes();
        // Saved as JSON so that the constructor on the next start reads the same prices back.
        store().putString(PrefStore.UserPrefKeys.INSTANCE.getCostConfigKey(), gson.toJson(cost));
    }

    private int price(String key) {
        Integer price = prices.get(key);
        // An unknown key costs 0: isPageAllowed passes and consumeByPage spends nothing.
        return price == null ? 0 : price;
    }

    public int getCoinsPerVideoCall2() {
        return price("coinsPerVideoCall");
    }

    public int getCoinsFilterVideoCall2() {
        return price("coinsFilterVideoCall");
    }

    public int getCoinsPerWhatsapp2() {
        return price("coinsPerWhatsapp");
    }

    public int getCoinsPerChat() {
        return price("coinsPerChat");
    }

    public int getCoinsPerSpin2() {
        return price("coinsPerSpin");
    }

    public int getCoinsPerRate2() {
        return price("coinsPerRate");
    }

    public int getCoinsPerUnLock2() {
        return price("coinsPerUnLock");
    }

    /** True when the balance is under the server's showPayZegoWindowCoins: a call then starts with the price tip. */
    public boolean isBalanceLow() {
        // False until the config has loaded, whatever the balance.
        return configData != null && getAvailableNum() < configData.getShowPayZegoWindowCoins();
    }

    /** True when the balance covers the price of the page named by key. */
    public boolean isPageAllowed(String key) {
        // An equal balance is enough: a balance of 30 allows a page priced at 30.
        return getAvailableNum() >= price(key);
    }

    /** The status bar's height in px: the top inset that full-screen pages keep clear. */
    public int getSubscribeCount() {
        android.content.res.Resources res = AppContextProvider.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen; then no inset is kept.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** The free spins a user has before spins cost coinsPerSpin (the server's spinFreeTimes). */
    public int getUnreadAudioCount() {
        return spinFreeTimes;
    }

    public List<String> getGirlAreaList() {
        return girlAreaList;
    }

    public String getSelectedArea() {
        return selectedArea;
    }

    public void setSelectedArea(String selectedArea) {
        this.selectedArea = selectedArea;
    }

    public String getFilterGender() {
        return filterGender;
    }

    public void setFilterGender(String filterGender) {
        this.filterGender = filterGender;
    }

    public boolean isFilterPaid() {
        return filterPaid;
    }

    public void setFilterPaid(boolean filterPaid) {
        this.filterPaid = filterPaid;
    }

    /** True when the user turned on translation of this author's messages (her chat's translate switch). */
    public boolean isTranslatedAuthor(String authorId) {
        return store().getBoolean("translate_" + authorId, false);
    }

    /** Like messages a user may send per day (the server's maxLikeTimesPerDay). */
    public int getMaxLikesPerDay() {
        CostConfig cost = configData == null ? null : configData.getCostConfig();
        return cost == null ? 0 : cost.getMaxLikeTimesPerDay();
    }

    /** Greetings sent for the user per day at most. */
    public int getMaxHelloMsgPerDay() {
        return maxHelloMsgPerDay;
    }

    public void updateChatId(int chatId) {
        this.chatId = chatId;
    }

    /**
     * How many of a locked author's items show unblurred: none, her whole page waits on the unlock.
     */
    public int getPreviousRoomId() {
        return 0;
    }

    /** Spends the price of the page named by key on an author's page; with too few coins nothing is spent. */
    public boolean consumeByPageForAuthor(String key, String authorId) {
        return consumeByPage(key);
    }

    /** Spends the price of the page named by key; with too few coins nothing is spent. */
    public boolean consumeByPage(String key) {
        return consumeCoins(price(key), key);
    }

    /** Spends coins for the page named by key; with too few coins nothing is spent and false returns. */
    public boolean consumeCoins(int coins, String key) {
        int balance = getAvailableNum();
        // Example: a balance of 100 and a price of 30 leave 70. A price of 120 returns false and
        // the balance stays at 100.
        if (coins > balance) {
            return false;
        }
        setAvailableNum(balance - coins);
        return true;
    }

    /** Takes off coins the server has already charged. */
    public void consumeCoinsSimple(int coins) {
        // Never goes below 0: a balance of 20 reads 0 after 30 are charged.
        setAvailableNum(Math.max(0, getAvailableNum() - coins));
    }

    // ---- VIP ----

    public long getVipExpireTime() {
        return store().getLong(PrefStore.UserPrefKeys.INSTANCE.getVipExpireTimeKey(), 0L);
    }

    public void setVipExpireTime(long expireTime) {
        store().putLong(PrefStore.UserPrefKeys.INSTANCE.getVipExpireTimeKey(), expireTime, false);
    }

    /** VIP until the expiry time the server gave, in millis. */
    public boolean isVipActive() {
        // 0, the value before any expiry is saved, reads as not VIP.
        return getVipExpireTime() > System.currentTimeMillis();
    }

    // ---- server config ----

    /** Loads the server's config and takes its prices, gifts, balance and VIP expiry. */
    public void fetchConfig() {
        fetchConfig(false);
    }

    /** After the server credited coins or VIP: loads the config, then tells the pages showing the balance (UPDATE_TASK). */
    public void refreshBalance() {
        fetchConfig(true);
    }

    private void fetchConfig(boolean notifyBalance) {
        RemoteDataSource.getApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Only a code-0 answer with data is applied. Any other answer, or an error,
                    // keeps the old values and posts no UPDATE_TASK.
                    if (model.getCode() == 0 && model.getData() != null) {
                        applyConfig(model.getData());
                        if (notifyBalance) {
                            RxBus.get().post("UPDATE_TASK", "s");
                        }
                    }
                }, error -> AppLogger.INSTANCE.log("config not loaded: " + error));
    }

    /** The chat terms' address, from the server's config. */
    public String getTerms() {
        return terms;
    }

    /** The server's last config; null until it answered. */
    private ConfigData configData;
    private int onlineStatus;
    private boolean freeCall;
    private int giftSentPosition = -1;

    private void applyConfig(ConfigData data) {
        // These fields are written on the main thread, where fetchConfig delivers.
        configData = data;
        // Terms, prices, pay channels, products and the poll interval keep their old values when
        // the server leaves them out. Gifts, areas and the special offer settings are replaced
        // even by null or 0.
        if (data.getTerms() != null) {
            terms = data.getTerms();
        }
        if (data.getCostConfig() != null) {
            setCostConfig(data.getCostConfig());
        }
        chatGiftList = data.getChatGiftList();
        countForSpecial = data.getCountForSpecial();
        specialProductLimitSeconds = data.getSpecialProductLimitSeconds();
        rateButtonBundleId = data.getRateButtonBundleId();
        rateButtonShow = data.getRateButtonShow();
        showButtonDesc = data.getShowBuyButtonDesc();
        if (data.getChatSwitchList() != null) {
            chatSwitchList = data.getChatSwitchList();
        }
        girlAreaList = data.getGirlAreaList();
        if (data.getChatProducts() != null) {
            new BillingRepository.ProductsObserver().onNext(data.getChatProducts());
        }
        // A zero or negative interval is ignored. A poll that is already running keeps its period
        // until resumePolling starts it again.
        if (data.getNewPullMsgIntervalSec() > 0) {
            pullMsgIntervalSec = data.getNewPullMsgIntervalSec();
        }
        // The server's balance and VIP expiry replace the local ones outright, so its figures win
        // over any spends made locally.
        setAvailableNum(data.getAvailableNum());
        setVipExpireTime(data.getVipExpireTime());
    }

    public ConfigData getConfigData() {
        return configData;
    }

    /** The products whose buy tip shows before the buy popup ("whatsapp", "chat"). */
    public List<String> getPayAlertWindowList() {
        return configData == null ? null : configData.getPayAlertWindowList();
    }

    /** The ready phrases offered under a chat's input (the server's chatListWhenVideoCall). */
    public List<String> getChatTipList() {
        return configData == null ? null : configData.getChatListWhenVideoCall();
    }

    public int getRateUsAfterSlideNum() {
        return configData == null ? 0 : configData.getRateUsAfterSlideNum();
    }

    /** The native ad placement of the config; null when there is none. */
    public FbAdSwitch getFbAdSwitch() {
        // Only the first placement is used; an empty list counts as none.
        return configData == null || configData.getFbAdSwitch() == null || configData.getFbAdSwitch().isEmpty()
                ? null : configData.getFbAdSwitch().get(0);
    }

    /** Which views of a native ad take clicks: its placement's clickAreaType letters. */
    public String getChatPreviousRoom() {
        FbAdSwitch adSwitch = getFbAdSwitch();
        return adSwitch == null || adSwitch.getClickAreaType() == null ? "" : adSwitch.getClickAreaType();
    }

    /** A loaded native ad to show in lists: this build loads none, so the lists show without ads. */
    public com.facebook.ads.NativeAd getFbNativeAd() {
        return null;
    }

    /** Free messages a chat of this author type starts with before each costs coinsPerChat. */
    public int getRoomIdIntervalValue(String chatType) {
        CostConfig cost = configData == null ? null : configData.getCostConfig();
        if (cost == null) {
            return 0;
        }
        // "chatGirl" uses the CG allowance and "real" the real-chat one. Any other type, null
        // included, gets the general allowance.
        if ("chatGirl".equals(chatType)) {
            return cost.getMaxFreeTimesPerCGChat();
        }
        return "real".equals(chatType) ? cost.getMaxFreeTimesPerRealChat() : cost.getMaxFreeTimesPerChat();
    }

    /** Set while the video feed is in front (its calls start from there); nothing else reads it yet. */
    public void setFreeCall(boolean freeCall) {
        this.freeCall = freeCall;
    }

    /** The feed position whose girl got the last gift. */
    public void updateGiftSentPosition(int position) {
        giftSentPosition = position;
    }

    /** The user's presence in a chat: -1 once the chat page is left. */
    public void setOnlineStatus(int status) {
        onlineStatus = status;
    }

    /** Seconds of a locked chat video that play before it asks to be unlocked (lockVideoMsgFreeSeconds). */
    public int freePreviewSeconds() {
        return configData == null ? 0 : configData.getLockVideoMsgFreeSeconds();
    }

    /** Spends the unlock price set last (setUnlockCoins) for the page named by key; false with too few coins. */
    public boolean spendCoins(String key, String authorId) {
        // authorId is not used. Until setUnlockCoins is called the price is 0, so this succeeds
        // and spends nothing.
        return consumeCoins(unlockPhotoCoins, key);
    }

    /** The price of the photo about to be unlocked, spent under the "coinsPerUnlockPhoto" page key. */
    public void setCoinsPerUnlockPhoto(int coins) {
        // Only the page price changes; spendCoins still spends unlockPhotoCoins.
        prices.put("coinsPerUnlockPhoto", coins);
    }

    public ArrayList<GiftModel> getChatGiftList() {
        return chatGiftList;
    }

    public void setChatGiftList(ArrayList<GiftModel> chatGiftList) {
        this.chatGiftList = chatGiftList;
    }

    // ---- products ----

    public ChatProducts getChatProducts() {
        return chatProducts;
    }

    public void setChatProducts(ChatProducts chatProducts) {
        this.chatProducts = chatProducts;
    }

    public SkuModel getSkuModel() {
        return skuModel;
    }

    /**
     * Takes the special offer of a new product list: the special product that expires last, while it has
     * not expired. Pages that count down to its expiry hear NEW_EXPIRE_TIME; with expired true the offer ends.
     */
    public void notifySkuExpire(ChatProducts products, boolean expired) {
        SkuModel special = null;
        if (!expired && products != null) {
            List<SkuModel> all = new ArrayList<>();
            if (products.getCoins() != null) all.addAll(products.getCoins());
            if (products.getVIP() != null) all.addAll(products.getVIP());
            // Example: specials that expire in 60 s and in 300 s give the 300 s one. On equal
            // expiry the first in coins-then-VIP order stays.
            for (SkuModel sku : all) {
                if (sku.getIfSpecial() && sku.getExpireTime() > System.currentTimeMillis()
                        && (special == null || sku.getExpireTime() > special.getExpireTime())) {
                    special = sku;
                }
            }
        }
        // Cleared whenever no special is found. NEW_EXPIRE_TIME is posted only for an offer, never
        // for the clearing.
        skuModel = special;
        if (special != null) {
            // The expiry is sent as a string of epoch millis.
            RxBus.get().post("NEW_EXPIRE_TIME", String.valueOf(special.getExpireTime()));
        }
    }

    public int getCountForSpecial() {
        return countForSpecial;
    }

    /** How long a special offer stays on sale, in seconds. */
    public long getSpecialProductLimitSeconds() {
        return specialProductLimitSeconds;
    }

    /** Seconds until the product list is fetched again: the special offer's time on sale. */
    public int getProductRefreshInterval() {
        return (int) specialProductLimitSeconds;
    }

    public String getRateButtonBundleId() {
        return rateButtonBundleId;
    }

    public boolean isRateButtonShow() {
        return rateButtonShow;
    }

    public boolean isShowButtonDesc() {
        return showButtonDesc;
    }

    public List<String> getChatSwitchList() {
        return chatSwitchList;
    }

    public int getUnlockPhotoCoins() {
        return unlockPhotoCoins;
    }

    /** The price of the item about to be unlocked: spendCoins spends it, and the "coinsPerUnlockVideo" page asks it. */
    public void setUnlockCoins(int coins) {
        unlockPhotoCoins = coins;
        prices.put("coinsPerUnlockVideo", coins);
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    /** The gate on showing the buy popup; nothing in the app or its config turns it off. */
    public boolean isAndroidLoggingOn() {
        return true;
    }

    /** A VIP may unlock an author's locked videos. */
    public boolean canUnlockAuthor() {
        return isVipActive();
    }

    public void setLastBuyPage(String page) {
        lastBuyPage = page;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public int getRoomLoginInProgress() {
        return roomLoginInProgress;
    }

    public void setRoomLoginInProgress(int count) {
        roomLoginInProgress = count;
    }

    public int getRoomLock() {
        return roomLock;
    }

    public void setRoomLock(int count) {
        roomLock = count;
    }

    public int getVideoCallSwitch() {
        return videoCallSwitch;
    }

    public void setVideoCallSwitch(int count) {
        videoCallSwitch = count;
    }

    public int getUnreadAudioTotal() {
        return unreadAudioTotal;
    }

    public void setUnreadAudioTotal(int count) {
        unreadAudioTotal = count;
    }

    public int getVideoCallDuration() {
        return videoCallDuration;
    }

    public void setVideoCallDuration(int count) {
        videoCallDuration = count;
    }

    /**
     * Hands a verified Google Play purchase to the server, which credits its coins or VIP; the new balance
     * and VIP expiry come back with the config.
     */
    public void payOrder(String originalJson, String signature, String orderId, String chatId, String type,
                         SkuModel sku, String authorId) {
        Map<String, String> params = new HashMap<>();
        params.put("originalJson", originalJson);
        params.put("signature", signature);
        // A missing order id goes as "". sku must not be null, since its goods id is read.
        params.put("orderId", orderId == null ? "" : orderId);
        params.put("chatId", chatId);
        params.put("type", type);
        params.put("productId", sku.getGoodsId());
        params.put("authorId", authorId);
        params.put("lastBuyPage", lastBuyPage);
        creditFromServer(RemoteDataSource.getApi().payOrder(params), "purchase");
    }

    /** The rate-us reward: the server credits it once, and the balance comes back with the config. */
    public void rateUp(int num, String id) {
        creditFromServer(RemoteDataSource.getApi().rateUp(num, id), "rate reward");
    }

    private void creditFromServer(Observable<com.example.config.model.CommonResponse> call, String what) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means accepted; any other code is logged with the server's message.
                    if (response.getCode() == 0) {
                        // The credit is never added here. The balance is read back from the
                        // server's config instead.
                        refreshBalance();
                    } else {
                        AppLogger.INSTANCE.log(what + " refused: " + response.getMsg());
                    }
                }, error -> AppLogger.INSTANCE.log(what + " not sent: " + error));
    }

    // ---- lifecycle ----

    /** Notes a page shown; the last 30 are kept. */
    public synchronized void appendMsgLog(String page) {
        pageTrail.add(page);
        // Example: the 31st page pushes out the first, so at most 30 are kept.
        if (pageTrail.size() > 30) {
            pageTrail.removeFirst();
        }
    }

    /** The pages shown lately, as "page>page>page". */
    public synchronized String getCurrentChatMessage() {
        // Reads "" while no page has been noted.
        return String.join(">", pageTrail);
    }

    /** Tells the server the user is online, in front of the app. */
    public void resumeRoomStatus() {
        updateRoomStatus("online");
    }

    /** Tells the server the user's room is up once the app starts. */
    public void reportRoomLogin() {
        updateRoomStatus("online");
    }

    /** Tells the server the user left the app. */
    public void stopRoomStatus() {
        updateRoomStatus("offline");
    }

    /**
     * The answer is ignored and failures are only logged.
     */
    private void updateRoomStatus(String status) {
        RemoteDataSource.getApi().updateRoomStatus(status)
                .subscribeOn(Schedulers.io())
                .subscribe(RoomStatusIgnoreConsumer.INSTANCE, error -> AppLogger.INSTANCE.log("room status not sent: " + error));
    }

    /**
     * Pulls the message list every pullMsgIntervalSec while the home page is in front, and tells the
     * tabs the unread count (UPDATE_UNREAD) and the message tab the conversations (CHAT_LIST_UPDATE_MSG_LIST).
     */
    public void resumePolling() {
        // Stops any running poll first, so two polls never run at once.
        pausePolling();
        // The first pull goes out at once. The period is read here, so a later config change needs
        // another resumePolling. A failed pull is dropped for that tick and the interval keeps
        // running.
        polling = Observable.interval(0, pullMsgIntervalSec, TimeUnit.SECONDS)
                .flatMap(tick -> RemoteDataSource.getApi().getMsgList(0, 20).onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    RxBus.get().post("UPDATE_UNREAD", String.valueOf(list.getUnread()));
                    if (list.getItemList() != null) {
                        // A copy of the list is posted, so listeners don't share the response's
                        // list.
                        RxBus.get().post("CHAT_LIST_UPDATE_MSG_LIST", new ArrayList<>(list.getItemList()));
                    }
                });
    }

    public void pausePolling() {
        if (polling != null) {
            polling.dispose();
            // Nulled so that a second call does nothing.
            polling = null;
        }
    }

    /** Set when the app went to the background, so the home page reloads when it is shown again. */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    // ---- live room and the call engine ----

    private final Map<String, Integer> unlockTypes = new HashMap<>();
    private boolean inLiveRoom;
    private int liveId;
    private String linkRoomId = "";
    private String linkStreamId = "";
    private IZegoEventHandler zegoEventCallback;
    /** The engine the controller was handed to: a new engine gets it again. */
    private ZegoExpressEngine zegoHandlerEngine;

    /** How the girl's content was last unlocked (LiveRoomActivity's unlock types). */
    public void updateUnlockType(String authorId, Integer type) {
        unlockTypes.put(authorId, type);
    }

    public void setInLiveRoom(boolean inLiveRoom) {
        this.inLiveRoom = inLiveRoom;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /** The room and stream of a co-host link; empty when there is none. */
    public void setLinkRoomId(String linkRoomId) {
        this.linkRoomId = linkRoomId;
    }

    public void setLinkStreamId(String linkStreamId) {
        this.linkStreamId = linkStreamId;
    }

    /** The room the app stays logged in to for calls (the server's zegoRoomId). */
    public String getMainRoomId() {
        return configData == null ? null : configData.getZegoRoomId();
    }

    /** Whether a call starts with its price tip (the server's showPayZegoWindow). */
    public boolean shouldShowCallTip() {
        return configData != null && configData.getShowPayZegoWindow();
    }

    /** Whether the server set a price under this page key. */
    public boolean hasCoinConfig(String key) {
        return price(key) > 0;
    }

    /** The live modes whose rooms take chat messages (the server's chatEnabledModes). */
    public List<String> getChatEnabledModes() {
        return configData == null ? null : configData.getChatEnabledModes();
    }

    /** Engine error codes after which a call failed (the server's callFailedCodes); callFailedDesc tells the user. */
    public List<Integer> getCallFailedCodes() {
        List<Integer> codes = configData == null ? null : configData.getCallFailedCodes();
        // Never null: the list is empty before the config loads.
        return codes == null ? new ArrayList<>() : codes;
    }

    /** The call engine's project id and sign: settings in res/values (zego_app_id, zego_app_sign). */
    public long getZegoAppId() {
        // Throws NumberFormatException if zego_app_id is not a plain number.
        return Long.parseLong(AppContextProvider.Companion.getContext().getString(R.string.zego_app_id));
    }

    public String getZegoAppSign() {
        return AppContextProvider.Companion.getContext().getString(R.string.zego_app_sign);
    }

    /** Texts for engine error codes, shown in logs; codes without one read null. */
    public Map<Integer, String> getZegoErrorMessages() {
        return zegoErrorMessages;
    }

    /** The app-wide engine callback that screens hand their events on to; null until one is set. */
    public IZegoEventHandler getZegoEventCallback() {
        return zegoEventCallback;
    }

    /** Makes the screen's handler the one the engine's events reach, through ZegoPreviewManager's controller. */
    public void setZegoEventHandler(IZegoEventHandler handler) {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // The controller is installed once per engine instance. A newly created engine gets it
        // again and logs in to the main room.
        if (engine != null && engine != zegoHandlerEngine) {
            engine.setEventHandler(ZegoPreviewManager.EngineHelper.getController());
            zegoHandlerEngine = engine;
            loginZegoRoom();
        }
        // The handler is replaced on every call, so only the screen that called last receives
        // events.
        ZegoPreviewManager.EngineHelper.getController().setHandler(handler);
    }

    public void removeZegoEventHandler() {
        ZegoPreviewManager.EngineHelper.getController().setHandler(null);
    }

    /** The rooms are logged in without a token, so a token error just logs the main room in again. */
    public void resetZegoToken() {
        loginZegoRoom();
    }

    /** Logs the engine in to the user's main room, which the rooms of calls and live shows join (loginMultiRoom). */
    public void loginZegoRoom() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        String roomId = getMainRoomId();
        String userId = UserSession.INSTANCE.getUserId();
        if (engine != null) {
            // With no main room id in the config, the user's id serves as the room id. Without an
            // engine nothing is logged in.
            engine.loginRoom(roomId == null || roomId.isEmpty() ? userId : roomId, new ZegoUser(userId, userId));
        }
    }

    // ---- the Meet tab ----

    private boolean fullscreenAdEnabled = true;

    /** The titles of the Meet tab's pages ("Recommend", "VideoMatch"; the server's matchTabList). */
    public List<String> getTabTitles() {
        List<String> titles = configData == null ? null : configData.getMatchTabList();
        // Never null: the list is empty before the config loads.
        return titles == null ? new ArrayList<>() : titles;
    }

    /** Whether the girls' lists start with the rank list entry (the server's chatRankListShowSwitch). */
    public boolean isChatRankListShowSwitch() {
        // A null from the server reads as off.
        return configData != null && Boolean.TRUE.equals(configData.getChatRankListShowSwitch());
    }

    /** Whether a girl's card opens her page rather than the video feed (the server's clickToProfileInShow). */
    public boolean isAuthorDetailEnabled() {
        return configData != null && configData.getClickToProfileInShow();
    }

    /** Whether the user paid for the match filter: calls are then never free. */
    public boolean isChatFilterEnabled() {
        return filterPaid;
    }

    /** Off once the hot list has girls to show instead of a full-screen ad. */
    public void setFullscreenAdEnabled(boolean enabled) {
        fullscreenAdEnabled = enabled;
    }

    /** The videos being prepared for upload, by path: true once the upload of one is cancelled. */
    private final HashMap<String, Boolean> transcodeItem = new HashMap<>();

    public HashMap<String, Boolean> getTranscodeItem() {
        return transcodeItem;
    }

    // ---- the home screen ----

    /** The home tab shown last. */
    private int lastTab;

    public int getLastTab() {
        return lastTab;
    }

    public void setLastTab(int lastTab) {
        this.lastTab = lastTab;
    }

    /** The home screen's bottom tabs, in order ("call", "meet", "love", "message", "profile"; the server's indexTabList). */
    public List<String> getIndexTabList() {
        return configData == null ? null : configData.getIndexTabList();
    }

    /** Seconds between two offers of the creator guide to a woman (the server's femaleShowVerifySec). */
    public int getFemaleShowVerifySec() {
        // One hour until the config has loaded.
        return configData == null ? 60 * 60 : configData.getFemaleShowVerifySec();
    }

    /** Reloads the girls' lists that are shown (they refresh on LOAD_RECOMMEND_LIST). */
    public void fetchGirlList() {
        RxBus.get().post("LOAD_RECOMMEND_LIST", "");
    }

    /** Whether the Call tab asks for the camera as soon as it opens (the server's ifSendFailed). */
    public boolean isIfSendFailed() {
        return configData != null && configData.getIfSendFailed();
    }

    // ---- the random video chat ----

    /** The user's chat bookkeeping (fe_data: one entry per free message spent, by girl); loaded once. */
    private com.example.config.model.UserChatInfo userChatInfo;
    /** Matches made in this run, counted towards the rate-us offer. */
    private int matchCount;

    public com.example.config.model.UserChatInfoDao getChatInfoDao() {
        return com.example.config.model.util.GreenDaoManager.getInstance().getmDaoSession().getUserChatInfoDao();
    }

    public com.example.config.model.UserChatInfo getUserChatInfo() {
        return userChatInfo;
    }

    /** Reads the stored chat bookkeeping, or starts and stores an empty one. */
    public com.example.config.model.UserChatInfo loadUserChatInfo() {
        // The first stored row is the user's. An empty table gets a new row with an empty fe_data
        // list.
        List<com.example.config.model.UserChatInfo> rows = getChatInfoDao().loadAll();
        if (rows.isEmpty()) {
            userChatInfo = new com.example.config.model.UserChatInfo();
            userChatInfo.setFe_data(new ArrayList<>());
            getChatInfoDao().insertOrReplace(userChatInfo);
        } else {
            userChatInfo = rows.get(0);
        }
        return userChatInfo;
    }

    /** Counts a match; the rate-us offer shows once rateUsAfterSlideNum matches are made and the app is not rated yet. */
    public void checkRateUs() {
        matchCount++;
        // This fires only when the count equals the setting, so at most once per run: with a
        // setting of 5 it shows on the 5th match. A setting of 0 never fires, because the count is
        // already 1 at the first check.
        if (configData != null && matchCount == configData.getRateUsAfterSlideNum()
                && !store().getBoolean(PrefStore.UserPrefKeys.INSTANCE.getRateKey(), false)) {
            RxBus.get().post(BusAction.SHOW_RATE_US, "");
        }
    }

    /** Called on each history poll; the rate-us offer is only counted on matches. */
    public void checkRateUsPlaceholder() {
    }


    /** A conversation's newest message changed: the message list shows it on top. */
    public void updateMsgListItem(com.example.config.model.MsgList.ItemList item) {
        RxBus.get().post("UPDATE_MSG_LIST_ITEM", item);
    }

    /** A message came for another girl than the one in the chat: the message list reloads. */
    public void notifyChatUpdate(String authorId, Integer count) {
        RxBus.get().post("LOAD_MSG_LIST", "");
    }

    /** Adds the girl to the block list that the girl lists leave out. */
    public void blockUserById(String id) {
        ArrayList<String> blocked = store().getList(PrefStore.UserPrefKeys.INSTANCE.getBlockListKey(), String.class);
        if (blocked == null) {
            blocked = new ArrayList<>();
        }
        // No duplicates: blocking the same id again rewrites the same list.
        if (!blocked.contains(id)) {
            blocked.add(id);
        }
        store().putList(PrefStore.UserPrefKeys.INSTANCE.getBlockListKey(), blocked);
    }

    /** Seconds between two match requests (the server's pullMatchInterval). */
    public int getPullMatchInterval() {
        // 3 s until the config has loaded.
        return configData == null ? 3 : configData.getPullMatchInterval();
    }

    /** Minutes of chat history shown from the local store (the server's messageLoadMinutes). */
    public int getChatCacheMinutes() {
        return configData == null ? 0 : configData.getMessageLoadMinutes();
    }

    // ---- the call in progress ----

    /** Names of requests whose failure logLoadError records. */
    public static final class LogUrl {
        public static final String URL12 = "notifyGirl";
    }

    private boolean connected;
    private boolean matchEnabled = true;
    private boolean liveFinished;
    private boolean showAppMsg;
    private String liveMatchState = "default";
    private String currentCallId = "";
    private String currentGirlId = "";
    private String currentRoomId = "";
    private String previousRoom = "";
    private String lastGirlId = "";
    private String girlId = "";
    private String callId = "";

    /** True once a call's stream has connected. */
    public boolean isConnected() { return connected; }
    public void setConnected(boolean connected) { this.connected = connected; }
    public void setMatchEnabled(boolean matchEnabled) { this.matchEnabled = matchEnabled; }
    public void setLiveFinished(boolean liveFinished) { this.liveFinished = liveFinished; }
    /** Whether the app's message popup may show during this call (the match's showAppMsg). */
    public void setShowAppMsg(boolean showAppMsg) { this.showAppMsg = showAppMsg; }
    public void setLiveMatchState(String state) { this.liveMatchState = state; }
    public void setCurrentCallId(String id) { this.currentCallId = id; }
    public void setCurrentGirlId(String id) { this.currentGirlId = id; }
    public void setCurrentRoomId(String id) { this.currentRoomId = id; }
    public void setPreviousRoom(String id) { this.previousRoom = id; }
    public void setLastGirlId(String id) { this.lastGirlId = id; }
    /** The girl and call of a paid or free engine call; empty for the other call types. */
    public void setGirlId(String id) { this.girlId = id; }
    public void setCallId(String id) { this.callId = id; }

    /** Forgets the call state when the call screen closes. */
    public void resetLiveState() {
        // matchEnabled, liveFinished, showAppMsg and lastGirlId survive from one call to the next.
        connected = false;
        liveMatchState = "default";
        currentCallId = currentGirlId = currentRoomId = previousRoom = girlId = callId = "";
    }

    /** Seconds of connecting before the hang-up button shows (the server's showStopConnectSeconds). */
    public int getShowStopConnect() {
        return configData == null ? 0 : configData.getShowStopConnectSeconds();
    }

    /** Seconds the app's message stays on the call screen (the server's showAppMsgSeconds). */
    public int getShowAppMsgSeconds() {
        return configData == null ? 0 : configData.getShowAppMsgSeconds();
    }

    /** Seconds into a call before the gift tip shows (the server's giftStartShowSec). */
    public int videoCallSeconds() {
        // 30 s until the config has loaded.
        return configData == null ? 30 : configData.getGiftStartShowSec();
    }

    /** The gift tip's text from the server (giftStartShowDesc); null before the config loads. */
    public String getGiftTip() {
        return configData == null ? null : configData.getGiftStartShowDesc();
    }

    /** Girls a user may see in a row before one is charged as his choice (the server's videoChatFreeTimes). */
    public int getChatGirlLimit() {
        return configData == null ? 0 : configData.getVideoChatFreeTimes();
    }


    /** The girl whose stream was blurred last. */
    public void recordBlurGirl(String girlId) {
        this.lastGirlId = girlId;
    }


    public void logLoadError(String url, Throwable error) {
        AppLogger.INSTANCE.log("load failed: " + url + " " + error);
    }

    /** A "likeMe" command: the unread counts reload. */
    public void onLikeMe() {
        RxBus.get().post("UPDATE_UNREAD", "likeMe");
    }

    /** An "addSpecial" command: a special offer was added, its countdown popup shows. */
    public void onAddSpecial() {
        RxBus.get().post("SPECIAL_UPDATE", "addSpecial");
    }

    /** A "videoCall" command carries the balance after the girl's call. */
    public void onVideoCallCommand(com.example.config.model.CommandModel model) {
        if (model.getData() != null) {
            // The command's balance replaces the local one.
            setAvailableNum(model.getData().getCoins());
        }
    }
}
