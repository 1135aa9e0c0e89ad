/*
 * Bridges native game code and the KTPlay SDK: the constructor stores the activity and starts the
 * SDK, then native code calls the static methods to open the community screen or build a ranking.
 * A ranking request is a chain of callbacks: report the native score, fetch the global board,
 * fetch the friends board, fetch the player's own friends entry, then hand everything to native
 * createRankingScene. The results sit in shared static fields, and every static method uses
 * appActivity, so an instance must be constructed before any of them is called.
 */
package com.norleza.jlws.ktplay;

import android.app.Activity;
import android.widget.Toast;

import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTError;
import com.ktplay.open.KTLeaderboard;
import com.ktplay.open.KTLeaderboardPaginator;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTUser;

import java.util.ArrayList;

public class KTPlayJNI {
    /**
     * Set only by the constructor, and read by each static method for toasts and runOnUiThread;
     * before construction it is null and those calls throw NullPointerException.
     */
    static Activity appActivity;
    /**
     * Holds the most recently constructed instance; a second construction replaces it and also
     * replaces appActivity.
     */
    private static KTPlayJNI ktPlayJNI;

    /**
     * Global board users in the order the paginator returns them; filled by the global leaderboard
     * callback and emptied at the start of each showKTLeaderBoard.
     */
    protected static ArrayList<KTUser> _worldRankDataList = new ArrayList<KTUser>();
    /**
     * Friends board users, filled only after the global fetch has succeeded.
     */
    protected static ArrayList<KTUser> _friendsRankDataList = new ArrayList<KTUser>();
    /**
     * A new KTUser built from the current account's profile plus the rank and score the global
     * paginator reports for the player.
     */
    protected static KTUser _selfWorldRankData  ;
    /**
     * First user from the last friends request, passed to native code as the player's own friends
     * entry.
     */
    protected static KTUser _selfFriendsRankData;




    /**
     * Must run before any static method, since it supplies the activity they all depend on.
     */
    public KTPlayJNI(Activity activity) {
        appActivity = activity;
        ktPlayJNI = this;
        KTPlay.startWithAppKey(appActivity, "YOUR_KTPLAY_APP_KEY", "YOUR_KTPLAY_APP_SECRET");
    }

    /**
     * Opens the KTPlay screen when the SDK reports itself enabled; otherwise the player only gets
     * a short toast and nothing opens.
     */
    public static void showTPlay()
    {
        if(KTPlay.isEnabled()){
            KTPlay.show();
        } else {
            // The game calls in from its own thread, which has no looper to toast on.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appActivity, "请检测设置网络是否可用", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Starts the ranking chain and returns at once; results come back later through
     * createRankingScene, and only if every step succeeds.
     */
    public static void showKTLeaderBoard()
    {
        // The lists are cleared on the UI thread, where the SDK callbacks fill them, not on the
        // caller's thread while an earlier run may still be adding to them.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resetting here keeps entries from an earlier run out of this one's results,
                // since each callback only appends.
                _worldRankDataList.clear();
                _friendsRankDataList.clear();
                _selfWorldRankData = null;
                _selfFriendsRankData = null;

                if(KTPlay.isEnabled()){
                    if (KTAccountManager.isLoggedIn()) {

                        // Calls into native code; a score of zero or below stops the request
                        // before anything is reported.
                        int heroFightScore =getHeroFightScore();
                        if(heroFightScore <=0){
                            Toast.makeText(appActivity, "数据有误，可检测网络是否可用，或稍候重试", Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        // The board is read only after the report succeeds, so the fetched
                        // rankings already include the score just sent. Every request uses the
                        // same leaderboard id.
                        KTLeaderboard.reportScore(heroFightScore, "top_01", new KTLeaderboard.OnReportScoreListener() {
                            @Override
                            public void onReportScoreResult(boolean success, String s, long l, KTError ktError) {
                                if (success) {
                                    //全球排行榜数据
                                    KTLeaderboard.globalLeaderboard("top_01", 0, 10, new KTLeaderboard.OnGetLeaderboardListener() {
                                        @Override
                                        public void onGetLeaderboardResult(boolean success, String identifier, KTLeaderboardPaginator paginator, KTError error){
                                            // On failure the chain stops here with the SDK error
                                            // text, and nothing reaches native code.
                                            if(success)
                                            {
                                                // Copies getItemCount() users, so the list length
                                                // follows what the paginator reports.
                                                for(int i=0; i < paginator.getItemCount(); i++)
                                                {
                                                    KTUser ktUser = paginator.getUsers().get(i);
                                                    _worldRankDataList.add(ktUser);
                                                }

                                                // Profile fields come from the current account,
                                                // while rank and score come from this paginator,
                                                // because the paginator holds the player's standing
                                                // on this board.
                                                KTUser nowSelfWorldRankData = KTAccountManager.currentAccount();
                                                _selfWorldRankData = new KTUser();
                                                _selfWorldRankData.setHeaderUrl(nowSelfWorldRankData.getHeaderUrl());
                                                _selfWorldRankData.setRank(paginator.getMyRank());
                                                _selfWorldRankData.setScore(paginator.getMyScore());
                                                _selfWorldRankData.setNickname(nowSelfWorldRankData.getNickname());
                                                _selfWorldRankData.setGender(nowSelfWorldRankData.getGender());
                                                _selfWorldRankData.setCity(nowSelfWorldRankData.getCity());
                                                _selfWorldRankData.setLoginType(nowSelfWorldRankData.getLoginType());
                                                _selfWorldRankData.setGameUserId(nowSelfWorldRankData.getGameUserId());
                                                _selfWorldRankData.setSnsUserId(nowSelfWorldRankData.getSnsUserId());
                                                _selfWorldRankData.setUserId(nowSelfWorldRankData.getUserId());





                                                //所有好友排行数据
                                                KTLeaderboard.friendsLeaderboard("top_01", 0, 10, new KTLeaderboard.OnGetFriendsLeaderboardListener() {
                                                    @Override
                                                    public void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                                                        // Runs only after the global list and self entry are
                                                        // filled, so once native code is called all four
                                                        // values come from the same run.
                                                        if(success)
                                                        {
                                                            // Appends after the clear made at the start, so the
                                                            // list holds only this run's friends.
                                                            for(int i=0; i < paginator.getItemCount(); i++)
                                                            {
                                                                KTUser ktUser = paginator.getUsers().get(i);
                                                                _friendsRankDataList.add(ktUser);
                                                            }
                                                            //排行自己的数据
                                                            KTLeaderboard.friendsLeaderboard("top_01", -1, 1, new KTLeaderboard.OnGetFriendsLeaderboardListener() {
                                                                // A second, separate friends request; its first
                                                                // returned user is stored as the player's own
                                                                // friends entry.
                                                                @Override
                                                                public void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                                                                    if (success) {
                                                                        _selfFriendsRankData = paginator.getUsers().get(0);

                                                                        // Reached only when all four SDK calls succeed, and
                                                                        // passes the shared static lists themselves, not new
                                                                        // lists.
                                                                        createRankingScene(_worldRankDataList, _selfWorldRankData,_friendsRankDataList,_selfFriendsRankData);
                                                                    } else {
                                                                        // A failure at this last step leaves both lists and
                                                                        // the global self entry filled but never delivered;
                                                                        // the next call clears them.
                                                                        Toast.makeText(appActivity, error.description, Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }
                                                            });

                                                        }else{
                                                            Toast.makeText(appActivity, error.description, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            }else {
                                                Toast.makeText(appActivity, error.description, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(appActivity, "数据有误，可检测网络是否可用，或稍候重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });



                    } else {
                        // The login listener does nothing, so a successful login does not resume
                        // the ranking; native code has to call showKTLeaderBoard again.
                        KTAccountManager.showLoginView(true, new KTAccountManager.KTLoginListener() {
                            @Override
                            public void onLoginResult(boolean success, KTUser ktUser, KTError ktError) {
                            }
                        });
                        Toast.makeText(appActivity, "请先登录社区平台", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(appActivity, "请检测设置网络是否可用", Toast.LENGTH_SHORT).show();
                }

            }
        });





    }





    /**
     * Implemented in native code and called on the UI thread; the result must be positive or the
     * ranking request stops with a toast.
     */
    public native static int getHeroFightScore();
    /**
     * Implemented in native code; called on the SDK callback path with the shared static fields as
     * arguments.
     */
    public native static void createRankingScene(ArrayList<KTUser> world_data,KTUser world_my,ArrayList<KTUser> friend_data,KTUser friend_my);
}
