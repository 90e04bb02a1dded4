/*
 * Runs a level-based idiom puzzle. Each level fetches two four-character idioms and a list of
 * candidate characters from the server. The idioms are laid crossing on a 4x4 board with the
 * shared cell left blank, and the candidates go in a five-column grid below. Tapping the candidate
 * whose index equals the server's answer requests a reward, saves the level under "gameInt" and
 * opens a next-level dialog; a wrong tap shows an error and ignores taps until refresh. Progress
 * lives in the page field, capped at 20, and share text loaded at start is copied from a dialog.
 */
package com.talnoria.interest.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talnoria.interest.R;
import com.talnoria.interest.adapter.BasexRecyclerAdapter;
import com.talnoria.interest.base.BaseActivity;
import com.talnoria.interest.entity.GameBean;
import com.talnoria.interest.entity.RenWuBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.home.adapter.GameTxtAdapter;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.VoiceAddShock;
import com.talnoria.interest.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 成语填空
 */

public class GameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_game_back;
    private TextView tv_game_rules;
    private TextView tv_game_size;
    private ImageView iv_game_refresh;
    private ImageView iv_game_share;
    private TextView tv_game_error;
    private WrapRecyclerView wrv_game;
    private WrapRecyclerView mtop_rv_game;
    private GameTxtAdapter gameTxtAdapter;
    private GameTopTxtAdapter gameTopTxtAdapter;
    /**
     * Current level number. It starts one past the value stored under "gameInt" (default 1, so
     * with nothing stored the first load asks for level 2). It advances only in the next-level
     * dialog, and once above 20 no further level is loaded.
     */
    private int page;
    /**
     * Index of the correct candidate as text, copied from the server response after each
     * successful load; a tap matches when its integer value turned into text equals it.
     */
    private String answer;
    /**
     * Position of the shared character inside the first idiom; on the board it is the column that
     * holds the second idiom.
     */
    private int level;
    /**
     * Position of the shared character inside the second idiom; on the board it is the row that
     * holds the first idiom.
     */
    private int vertical;
    /**
     * Share text filled by updataContent; it stays empty if that request fails or returns a
     * non-200 code, and the share dialog then shows nothing.
     */
    private String contentCopy = "";
    /**
     * Cleared by a wrong tap and by stepping past level 20; only the refresh button sets it back
     * to true.
     */
    private boolean canClick = true;

    /**
     * Single characters of the current two idioms, refilled on every successful level load and
     * read by position in GameTopTxtAdapter.
     */
    List<String> word1Chars = new LinkedList<>();
    List<String> word2Chars = new LinkedList<>();
    List boardCells = new ArrayList();


    @Override
    public int getLayoutRes() {
        return R.layout.activity_game;
    }


    @Override
    protected void onFindViews() {
        fullScreen(this);
        // The stored value is the last level cleared, so the next one to play is one higher.
        page = SharedPrefUtils.getInstance().getInt("gameInt", 1);
        page = page + 1;
        // Both requests run asynchronously and only update state from their callbacks, so the
        // views looked up below are in place before any result is applied.
        addGameData(page);
        updataContent();

        iv_game_back = findViewById(R.id.iv_game_back);
        tv_game_rules = findViewById(R.id.tv_game_rules);
        tv_game_size = findViewById(R.id.tv_game_size);
        iv_game_refresh = findViewById(R.id.iv_game_refresh);
        iv_game_share = findViewById(R.id.iv_game_share);
        tv_game_error = findViewById(R.id.tv_game_error);
        wrv_game = findViewById(R.id.wrv_game);
        mtop_rv_game = findViewById(R.id.mtop_rv_game);

        iv_game_back.setOnClickListener(this);
        tv_game_rules.setOnClickListener(this);
        iv_game_refresh.setOnClickListener(this);
        iv_game_share.setOnClickListener(this);

    }

    @Override
    public void onInitView() {
        // Background music starts here; onPause, onResume, the back button and the back key pause,
        // resume or release it.
        VoiceAddShock.playGameBackgroudVoice();

        gameTxtAdapter = new GameTxtAdapter(this);
        // The candidate characters are shown five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.offsetChildrenHorizontal(5);
        wrv_game.setLayoutManager(layoutManager);
        wrv_game.setAdapter(this.gameTxtAdapter);

        gameTopTxtAdapter = new GameTopTxtAdapter(this);
        GridLayoutManager topLayoutManager = new GridLayoutManager(this, 4);
        topLayoutManager.offsetChildrenHorizontal(5);
        mtop_rv_game.setLayoutManager(topLayoutManager);
        mtop_rv_game.setAdapter(this.gameTopTxtAdapter);

        // Sixteen placeholder items give the top grid its 4x4 cell count; the letters themselves
        // come from word1Chars and word2Chars when bound.
        for (int i = 0; i < 16; i++) {
            boardCells.add(i);
        }
        // A tap sends the candidate's value. For example, with answer "2" a tap on value 2
        // requests the reward for the current page, while a tap on 3 shows the error text and sets
        // canClick to false so later taps do nothing.
        gameTxtAdapter.setListener(new GameTxtAdapter.OnItemListener() {
            @Override
            public void onClick(int value) {
                if (canClick) {
                    if (answer.equals("" + value)) {
                        addGameReward(page);
                        VoiceAddShock.playGameVoiceForAsset(0);
                    } else {
                        tv_game_error.setVisibility(View.VISIBLE);
                        VoiceAddShock.playGameVoiceForAsset(1);
                        canClick = false;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_game_back:
                // Audio is released as well as the activity finishing, because the music is not
                // stopped anywhere else on this path.
                finish();
                VoiceAddShock.releaseAllVoice();
                break;
            case R.id.tv_game_rules:
                showRuleDialog();
                break;
            case R.id.iv_game_refresh:
                // Refresh reloads the same level rather than a new one, hides the error and
                // re-enables taps. page only exceeds 20 after the next-level dialog pushed it
                // past, so the toast is the only effect then.
                if (page > 20) {
                    showToast("你今天已经挑战20关，不能再继续挑战");
                } else {
                    addGameData(page);
                    tv_game_error.setVisibility(View.GONE);
                    canClick = true;
                }
                break;
            case R.id.iv_game_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 下一关弹框
     */
    private void showAnswerDialog(String content) {
        final Dialog dialog = new Dialog(this, R.style.mLoadDialog);
        dialog.setContentView(R.layout.dialog_game_answer);
        // The dialog cannot be dismissed by back or an outside touch, so the next button is the
        // only way to advance page.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_game_money = dialog.findViewById(R.id.tv_game_money);
        ImageView iv_game_next = dialog.findViewById(R.id.iv_game_next);
        // Shows the video icon after levels 5, 10 and 15 but not 20. This matches the next-button
        // test below, which runs after page has already been incremented.
        if (page % 5 == 0 && page != 20) {
            iv_game_next.setImageDrawable(getResources().getDrawable(R.mipmap.ic_game_video));
        } else {
            iv_game_next.setImageDrawable(getResources().getDrawable(R.mipmap.ic_game_next));
        }
        tv_game_money.setText(content);
        iv_game_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, after clearing level 5, page becomes 6: level 6 loads and (6 - 1) %
                // 5 == 0 starts the ad request. After level 20, page becomes 21, so only the toast
                // shows and taps stay locked.
                page = page + 1;
                if (page > 20) {
                    showToast("你今天已经挑战20关，不能再继续挑战");
                    canClick = false;
                } else {
                    addGameData(page);
                    tv_game_error.setVisibility(View.GONE);
                    if ((page - 1) % 5 == 0) {
                        updataVideo();
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 分享弹框
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.mLoadDialog);
        dialog.setContentView(R.layout.dialog_game_share);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_game_share = dialog.findViewById(R.id.tv_game_share);
        ImageView iv_game_share = dialog.findViewById(R.id.iv_game_share);
        tv_game_share.setText(contentCopy);
        iv_game_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown in the dialog, which is contentCopy.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("simple text",
                        tv_game_share.getText().toString()));
                Toast.makeText(GameActivity.this, "复制成功", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 规则弹框
     */
    private void showRuleDialog() {
        final Dialog dialog = new Dialog(this, R.style.mLoadDialog);
        dialog.setContentView(R.layout.dialog_game_rules);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 词牌
     *
     * @param page
     */
    private void addGameData(int page) {
        // Without a stored token nothing is requested and the board keeps its current level.
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The loading dialog is closed in onSuccess and onError; the empty onCancelled leaves it
        // open.
        showLogdingDialog("添加中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestOneGame(token, page);
        RequestService.getInstance(this).requestData(request, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines the cached copy, so the network result is the one
                // handled.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    Gson gson = new Gson();
                    GameBean gameBean = gson.fromJson(result, GameBean.class);
                    if ("200".equals(gameBean.getCode())) {

                        // Each idiom is cut into four one-character strings by substring, so both
                        // words must have at least four characters; only JSONException is caught
                        // here.
                        String word1 = gameBean.getIdiom().get(0).getWord();
                        String word2 = gameBean.getIdiom().get(1).getWord();
                        word1Chars.clear();
                        word2Chars.clear();
                        word1Chars.add(word1.substring(0, 1));
                        word1Chars.add(word1.substring(1, 2));
                        word1Chars.add(word1.substring(2, 3));
                        word1Chars.add(word1.substring(3, 4));
                        word2Chars.add(word2.substring(0, 1));
                        word2Chars.add(word2.substring(1, 2));
                        word2Chars.add(word2.substring(2, 3));
                        word2Chars.add(word2.substring(3, 4));
                        // Finds a character the two idioms share that also equals the candidate at
                        // the answer index, and keeps its positions m and n. For example, with
                        // word1 ABCD, word2 EFCG and candidate C, level = 2 and vertical = 2. If
                        // several pairs match, the last one wins; if none match, the previous
                        // level's values stay.
                        for (int m = 0; m < word1Chars.size(); m++) {
                            for (int n = 0; n < word2Chars.size(); n++) {
                                if (word1Chars.get(m).equals(word2Chars.get(n))) {
                                    if (word1Chars.get(m).equals(gameBean.getWord().get(Integer.parseInt(gameBean.getAnswer())).getWord())) {
                                        level = m;
                                        vertical = n;
                                    }
                                }
                            }
                        }
                        // The board is filled with the same 16 placeholders again so that every
                        // cell rebinds against the new characters, level and vertical.
                        gameTopTxtAdapter.removeAllItems();
                        gameTopTxtAdapter.addItems(boardCells);

                        tv_game_size.setText(gameBean.getPage());
                        gameTxtAdapter.removeAllItems();
                        gameTxtAdapter.addItems(gameBean.getWord());
                        // answer is replaced only after the new board and candidates are set, so
                        // taps are checked against the new level.
                        answer = gameBean.getAnswer();

                    } else {
                        // A non-200 code is parsed again with org.json only to read the "err"
                        // message for the toast.
                        jsonObject = new JSONObject(result);
                        showToast(jsonObject.getString("err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 奖励
     *
     * @param page
     */
    private void addGameReward(int page) {
        // Same token check as the level request; the page parameter hides the field, so the value
        // sent is the one at tap time.
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("加载中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestReward(token, page);
        RequestService.getInstance(this).requestData(request, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        // The level is saved as cleared only on code 200, so the next launch
                        // starts one level later. Any other code shows nothing, and the tap has no
                        // further effect.
                        SharedPrefUtils.getInstance().putInt("gameInt", page);
                        // The server's "content" text, such as the reward amount, is shown in the
                        // next-level dialog.
                        showAnswerDialog(jsonObject.getString("content"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updataContent() {
        RequestService.Request request = RequestBuilderUtil.requestRankInfo(1);
        RequestService.getInstance(mActivity).requestData(request, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG, result);
                    if (TextUtils.isEmpty(result)) {

                        return;
                    }
                    com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ("200".equals(body.getString("code"))) {
                        com.alibaba.fastjson.JSONObject jsonObject = body.getJSONObject("data");
                        String content = jsonObject.getString("content");
                        String url = jsonObject.getString("url");
                        // Keeps the content, a newline, then the url after its first colon. For
                        // example, "abc:def" gives "def". With no colon, indexOf returns -1, so
                        // the whole url is kept.
                        contentCopy = content + "\n" + url.substring(url.indexOf(":") + 1);

                    } else {
                        showToast(body.getString("err"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常result:" + ex.toString());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 设置沉浸式状态栏
     *
     * @param color 状态栏颜色
     */
    @Override
    public void setStatusBar(@ColorInt int color) {
        // Below Android M the status bar is left as fullScreen set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getWindow().setStatusBarColor(color);
                //设置状态栏字体颜色
                if (isLightColor(color)) {
                    // setSystemUiVisibility replaces the whole flag set, so either branch also
                    // drops the layout-fullscreen flags applied in fullScreen.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断颜色是深色还是浅色
     *
     * @param color
     * @return true: 接近白色，浅色  false：接近黑色，深色
     */
    private boolean isLightColor(@ColorInt int color) {
        // calculateLuminance runs from 0 for black to 1 for white, so any colour at or above the
        // midpoint counts as light and gets dark status bar icons.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    //全屏
    private void fullScreen(Activity activity) {
        // On Lollipop and later, the layout extends under a transparent status bar. On KitKat,
        // only the translucent-status flag is available, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                //所有手机都实现沉浸式
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(option);
                //设置状态栏为透明
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * Typed for WordBean but fed the Integer placeholders from boardCells. Binding reads only the
     * position and the shared word lists, never the item.
     */
    class GameTopTxtAdapter extends BasexRecyclerAdapter<GameBean.WordBean> {

        public GameTopTxtAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_gametoptxt_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // The board is a 4x4 grid (16 cells from boardCells, 4 columns): row "vertical"
                // holds the first idiom across and column "level" holds the second idiom down, so
                // with level=2 and vertical=1 the row is cells 4..7 and the column is cells 2, 6,
                // 10, 14.
                if (position == vertical * 4 || position == vertical * 4 + 1 || position == vertical * 4 + 2 || position == vertical * 4 + 3 || position == (level) || position == (level + 4) || position == (level + 8) || position == (level + 12)) {
                    myViewHolder.tv_topitem.setBackgroundResource(R.mipmap.ic_game_centex);
                } else {
                    myViewHolder.tv_topitem.setBackgroundResource(R.color._00);
                }

                // The cross-cell matches both the row and the column tests; the row branch is
                // checked first, and the cell is then blanked below.
                if (position == vertical * 4) {
                    myViewHolder.tv_topitem.setText(word1Chars.get(0));
                } else if (position == vertical * 4 + 1) {
                    myViewHolder.tv_topitem.setText(word1Chars.get(1));
                } else if (position == vertical * 4 + 2) {
                    myViewHolder.tv_topitem.setText(word1Chars.get(2));
                } else if (position == vertical * 4 + 3) {
                    myViewHolder.tv_topitem.setText(word1Chars.get(3));
                } else if (position == (level)) {
                    myViewHolder.tv_topitem.setText(word2Chars.get(0));
                } else if (position == (level + 4)) {
                    myViewHolder.tv_topitem.setText(word2Chars.get(1));
                } else if (position == (level + 8)) {
                    myViewHolder.tv_topitem.setText(word2Chars.get(2));
                } else if (position == (level + 12)) {
                    myViewHolder.tv_topitem.setText(word2Chars.get(3));
                } else {
                    myViewHolder.tv_topitem.setText("");
                }
                // The crossing cell is cleared because it holds the missing character the player
                // must pick. For example, with level 2 and vertical 1 it is position 6.
                if ((level + vertical * 4) == position) {
                    myViewHolder.tv_topitem.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so each of the 16 cells keeps a fixed id.
            return position;
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_topitem = null;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_topitem = itemView.findViewById(R.id.tv_topitem);
            }
        }
    }

    /**
     * 播放广告
     */
    private void updataVideo() {

        // Asks for one advertising video. On code 200 it opens VideoActivity with the video id,
        // url, "20" and "game".
        RequestService.Request request = RequestBuilderUtil.requesVideoList("1", "advertising");
        RequestService.getInstance(this).requestData(request, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    LogUtils.e(TAG + "视频", result);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ((jsonObject.getString("code").equals("200"))) {
                        Gson gson = new Gson();
                        RenWuBean renWuBean = gson.fromJson(result, RenWuBean.class);
                        // Only the bean is null-checked; a missing video object throws inside the
                        // try and is printed.
                        if (renWuBean != null) {
                            VideoActivity.lauch(GameActivity.this, renWuBean.getVideo().getVideo_id(), "20", "game", renWuBean.getVideo().getUrl());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG + "轮播", "异常resultlunbo:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissLogdingDialog();

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows a dialog with two buttons: receive closes it and starts the ad request, and the
     * dismiss button only closes it.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(this, R.style.LoadDialog);

        dialog.setContentView(R.layout.layout_loading);

        ImageView iv_dismiss = dialog.findViewById(R.id.iv_dialogdismiss);

        ImageView iv_getCoin = dialog.findViewById(R.id.iv_dialogreceive);

        dialog.show();

        iv_getCoin.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View arg0) {

                dialog.dismiss();
                updataVideo();

            }

        });

        iv_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View arg0) {

                dialog.dismiss();


            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music follows the activity's visibility: it resumes here and pauses in onPause.
        VoiceAddShock.resumeVoice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoiceAddShock.pauseVoice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases audio the same way as the on-screen back button, then lets the
        // default handling finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VoiceAddShock.releaseAllVoice();

        }
        return super.onKeyDown(keyCode, event);
    }
}
