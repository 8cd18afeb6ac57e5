/*
 * Checks a score typed for a game rank against the score band that rank allows, and shows a short
 * toast when it does not fit. Each public check returns true when the input passes or is empty,
 * and false after showing the hint, so callers can use the boolean to stop the edit. Bands come
 * either from a fixed table (setCFGamenHint, read by setcyhxGameHint as a "score&top&bottom"
 * string) or from a base value plus 100 per list position (checked by setHuoyingHint and
 * setCjHint). Non-numeric strings reach Integer.parseInt and throw NumberFormatException, which
 * nothing here catches.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.ixdador.platform.utils.ToastUtils;

public class GuideEditPopHintPresenters {
    /**
     * Rejects a current score that is not below the target level, but only for names containing
     * "车神" with a real list position; an empty score or position -1 passes unchecked. Example:
     * score "50" with level "40" fails, and "39" passes.
     */
    public boolean setGoGoCarGameHint(String strscore, int position, String strgamename, String strLevel){
        if(!"".equals(strscore)&&strgamename.contains("车神")&&position!=-1){
            int tmpdatalock=Integer.parseInt(strLevel);
            int tmpscore=Integer.parseInt(strscore);
            if(tmpscore>=tmpdatalock){
                setHintValue("当前分数不能大于目标分数","当前分数不能大于目标分数");
                return false;
            }
        }
        return true;
    }
    /**
     * Looks up the band for the rank name, then accepts scores from bottom to top inclusive.
     * Example: "新锐" with score 1350 gives "1350&1299&1000", and 1350 > 1299 fails with the range
     * "1000-1299".
     */
    public boolean setcyhxGameHint(String strscore, String strgamename, String strLevel){
        if(!"".equals(strscore)){
            String str="";
            // A level such as "传奇 5" is stripped to 5 and lowered to 4. That value becomes the
            // upper bound only when the rank name is exactly "传奇"; every other level passes -1.
            if(strLevel.contains("传奇 ")){
                String level=strLevel.replace("传奇 ","");
                int intlevle=Integer.parseInt(level)-1;
                str=setCFGamenHint(strscore,strgamename,intlevle);
            }else{
                str=setCFGamenHint(strscore,strgamename,-1);
            }
            // The lookup returns "-1", which has no "&", only for an empty score, so the
            // comparison below runs whenever a score was given.
            if(str.contains("&")){
                String[] arraystr=str.split("&");
                int tmpscore=Integer.parseInt(arraystr[0]);
                int Topscore=Integer.parseInt(arraystr[1]);
                int Nextscore=Integer.parseInt(arraystr[2]);
                String strScope=Nextscore+"-"+Topscore;
                if(tmpscore>Topscore||tmpscore<Nextscore){
                    String hint= "您填写的分数与段位不符，"+strgamename+"分数区间在"+strScope+"分，请正确填写";
                    setHintValue(hint,hint);
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Builds "score&top&bottom" from exact name matches. An unknown name yields bounds 0 and 0, so
     * any positive score fails in setcyhxGameHint; an empty or null score yields "-1".
     */
    public String setCFGamenHint(String strscore, String strgamename, int intLevel) {
        String strtmpstr="-1";
        if(!TextUtils.isEmpty(strscore)){
            int intscore=Integer.parseInt(strscore);
            int Topscore=0;
            int Nextscore=0;
            if(strgamename.equals("新锐")){
                Topscore=1299;
                Nextscore=1000;
            } else if(strgamename.equals("精英")){
                Topscore=1499;
                Nextscore=1300;
            } else if(strgamename.equals("专家")){
                Topscore=1699;
                Nextscore=1500;
            }else if(strgamename.equals("专家S")){
                Topscore=1899;
                Nextscore=1700;
            }else if(strgamename.equals("大师")){
                Topscore=1999;
                Nextscore=1900;
            }else if(strgamename.equals("大师S")){
                Topscore=2099;
                Nextscore=2000;
            }else if(strgamename.equals("大师SS")){
                Topscore=2199;
                Nextscore=2100;
            }else if(strgamename.equals("枪王")){
                Topscore=2299;
                Nextscore=2200;
            }else if(strgamename.equals("枪王S")){
                Topscore=2399;
                Nextscore=2300;
            }else if(strgamename.equals("枪王SS")){
                Topscore=2499;
                Nextscore=2400;
            }else if(strgamename.equals("枪王SSS")){
                Topscore=2599;
                Nextscore=2500;
            }else if(strgamename.equals("枪皇")){
                Topscore=2699;
                Nextscore=2600;
            }else if(strgamename.equals("枪皇S")){
                Topscore=2799;
                Nextscore=2700;
            }else if(strgamename.equals("枪皇SS")){
                Topscore=2899;
                Nextscore=2800;
            }else if(strgamename.equals("枪皇SSS")){
                Topscore=2999;
                Nextscore=2900;
            }else if(strgamename.equals("枪圣")){
                Topscore=3099;
                Nextscore=3000;
            }else if(strgamename.equals("枪圣S")){
                Topscore=3199;
                Nextscore=3100;
            }else if(strgamename.equals("枪圣SS")){
                Topscore=3299;
                Nextscore=3200;
            }else if(strgamename.equals("枪圣SSS")){
                Topscore=3399;
                Nextscore=3300;
            }else if(strgamename.equals("枪神")){
                Topscore=3599;
                Nextscore=3400;
            }else if(strgamename.equals("传奇")){
                Topscore=intLevel;
                Nextscore=3600;
            }else{
                Topscore=0;
                Nextscore=0;
            }
            strtmpstr=intscore+"&"+Topscore+"&"+Nextscore;
        }
        return strtmpstr;
    }

    /**
     * The rank name selects a base, and the upper bound is base + 100*(position+1); setHuoyingHint
     * then accepts the 100 values ending there. Example: "见习" at position 0 gives 699, so 600-699
     * passes. Names are tested with contains in the order listed, so the first matching fragment
     * wins.
     */
    public boolean setHyGamenHint(String strscore, int position, String strgamename, String strLevel,String strName) {
        if(!TextUtils.isEmpty(strscore)){
            int intscore=Integer.parseInt(strscore);
            if(strgamename.contains("见习")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+599))
                    return false;
            }else if(strgamename.contains("下忍")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+899))
                    return false;
            }else if(strgamename.contains("中忍")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+1199))
                    return false;
            }else if(strgamename.contains("上忍")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+1499))
                    return false;
            }else if(strgamename.contains("暗部")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+1799))
                  return false;
            }else if(strgamename.contains("影级")){
                if(!setHuoyingHint(strgamename+strLevel, intscore, 100*(position+1)+2099))
                    return false;
            }else if(strgamename.contains("超影")){
                // For this rank the upper bound comes from strName rather than the position; an
                // empty strName skips the check entirely.
                String strScore=strName;
                if(!TextUtils.isEmpty(strScore)){
                    int tmpScore=Integer.parseInt(strScore);
                    if(intscore>tmpScore||intscore<2400){
                        String hint= "您填写的分数与段位不符，"+strgamename+strLevel+"分数区间在"+"2400-"+tmpScore+"分，请正确填写";
                        ToastUtils.showShort(hint);
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Uses the same base-plus-position scheme as setHyGamenHint, but setCjHint allows 101 values.
     * Example: "青铜" at position 0 gives 1300, so 1200-1300 passes and 1199 fails.
     */
    public boolean setCJGamenHint(String strscore, int position,int xszLevel, String strgamename, String strLevel,String strName) {
        if(!TextUtils.isEmpty(strscore)){
            int intscore=Integer.parseInt(strscore);
            if(strgamename.contains("青铜")){
                if(!setCjHint(strgamename+strLevel, intscore, 100*(position+1)+1200))
                    return false;
            }else if(strgamename.contains("白银")){
                if(!setCjHint(strgamename+strLevel, intscore, 100*(position+1)+1700))
                    return false;
            }else if(strgamename.contains("黄金")){
                if(!setCjHint(strgamename+strLevel, intscore, 100*(position+1)+2200))
                    return false;
            }else if(strgamename.contains("白金")){
                if(!setCjHint(strgamename+strLevel, intscore, 100*(position+1)+2700))
                    return false;
            }else if(strgamename.contains("铂金")){
                if(!setCjHint(strgamename+strLevel, intscore, 100*(position+1)+2700))
                    return false;
            }else if(strgamename.contains("星钻")){
                // Checked inline with the same inclusive 101-value window as setCjHint; position 2
                // gives 3500, so the range is 3400-3500.
                int tmpscore=100*(position+1)+3200;
                if(intscore>tmpscore||intscore<tmpscore-100){
                    String strScope=(tmpscore-100)+"-"+tmpscore;
                    String hint= "您填写的分数与段位不符，"+strgamename+strLevel+"分数区间在"+strScope+"分，请正确填写";
                    setHintValue(hint,strScope);
                    return false;
                }
            }else if(strgamename.contains("皇冠")){
                int tmpscore=100*(position+1)+3700;
                if(intscore>tmpscore||intscore<tmpscore-100){
                    String strScope=(tmpscore-100)+"-"+tmpscore;
                    String hint= "您填写的分数与段位不符，"+strgamename+strLevel+"分数区间在"+strScope+"分，请正确填写";
                    setHintValue(hint,strScope);
                    return false;
                }
            }else if(strgamename.contains("王牌")||strgamename.contains("战神")){
                // With xszLevel 2 this rank uses a fixed 4200-10000 band; otherwise the band runs
                // from 4200 up to the target parsed from strName.
                if(strgamename.contains("王牌")&&xszLevel==2){
                    if(intscore>10000||intscore<4200){
                        String strScope="4200-10000";
                        String hint="您填写的分数与段位不符，"+strgamename+strLevel+"分数区间在"+strScope+"分，请正确填写";
                        setHintValue(hint,strScope);
                        return false;
                    }
                }else{
                    String strScore=strName;
                    // strName is parsed without an empty check, so an empty or non-numeric value
                    // throws here.
                    int tmpScore=Integer.parseInt(strScore);
                    // Equality with the target is tested before the range so it gets its own
                    // message. For example, target 5000 with score 5000 stops here, although the
                    // range test alone would pass it.
                    if(intscore == tmpScore){
                        String hint="您填写的分数与目标段位相同，请正确填写";
                        setHintValue(hint,hint);
                        return false;
                    }
                    if(intscore>tmpScore||intscore<4200){
                        String strScope="4200"+"-"+tmpScore;
                        String hint= "您填写的分数与段位不符，"+strgamename+strLevel+"分数区间在"+strScope+"分，请正确填写";
                        setHintValue(hint,strScope);
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Fails when score lies outside (intscore-99) to intscore inclusive, a 100-value window, and
     * puts that range in the toast.
     */
    private boolean setHuoyingHint(String strgamename,int score,int intscore){
        if(score>intscore||score<intscore-99){
            String strScope=(intscore-99)+"-"+intscore;
            String hint= "您填写的分数与段位不符，"+strgamename+"分数区间在"+strScope+"分，请正确填写";
            ToastUtils.showShort(hint);
            return false;
        }
        return true;
    }
    /**
     * Works like setHuoyingHint, but the window runs from (intscore-100) to intscore, 101 values;
     * for example, 1300 accepts 1200 through 1300.
     */
    private boolean setCjHint(String strgamename,int score,int intscore){
        if(score>intscore||score<intscore-100){
            String strScope=(intscore-100)+"-"+intscore;
            String hint= "您填写的分数与段位不符，"+strgamename+"分数区间在"+strScope+"分，请正确填写";
            ToastUtils.showShort(hint);
            return false;
        }
        return true;
    }

    /**
     * Shows hint as a short toast and returns false; callers still return their own false after
     * calling it.
     */
    private boolean setHintValue(String hint,String strlock){
        ToastUtils.showShort(hint);
        return false;
    }
}
