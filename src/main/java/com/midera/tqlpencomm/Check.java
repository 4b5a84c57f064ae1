/*
 * Filters a live stream of pen dots stroke by stroke, holding the current stroke in a buffer and
 * correcting dots that stick out from their neighbours before passing them on. CheckDot is the
 * only entry point. Once five dots are buffered, each new dot lets judge decide the dot two places
 * behind it, possibly snapping it onto a neighbour when the local gaps and turning angles mark it
 * as a spike. On a pen-up dot, judgeless (strokes of at most five dots) or judgeend (the last
 * three dots) finishes the stroke and the buffer is emptied. All corrections change Dot objects in
 * place, and the returned list is the reused effectDots field, so calls must come one at a time in
 * stream order.
 */
package com.midera.tqlpencomm;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Check {
    /**
     * Gap threshold in the units dis measures (whole units plus 1/128 fractions); most rules
     * compare gaps against it or twice it, that is 4 and 8.
     */
    int DISTANCE = 4;
    /**
     * Turning-angle threshold in degrees; only the five-dot case of judgeless reads it.
     */
    int ANGLE=140;
    /**
     * Small gap floor; rules also use fractions of it (0.2 × 0.5 = 0.1, 0.5 × 0.5 = 0.25) so that
     * dots which barely moved do not trigger corrections.
     */
    float mindis=0.5f;
    /**
     * Dots of the stroke in progress, oldest first; emptied on pen-up and when a new stroke starts
     * without a pen-up.
     */
    private List<Dot> srcDots = new ArrayList<>();
    /**
     * Output of the current call; CheckDot clears it on entry and returns this same list, so a
     * caller that keeps the returned reference sees it emptied by the next call.
     */
    private List<Dot> effectDots = new ArrayList<>();

    /**
     * Takes one dot in stream order and returns the dots ready to pass on, possibly none. Across a
     * stroke each buffered dot goes out on one call. judge sends indexes 0 to 2 when the buffer
     * reaches five, then index n−3 at each size n. On pen-up, judgeless sends a whole stroke of at
     * most five dots, while judgeend sends the last three, which are exactly the ones judge had
     * not yet sent.
     */
    public List<Dot> CheckDot(Dot dot) {
        // Cleared first because this list is the one handed back by the previous call.
        effectDots.clear();
        int size = srcDots.size();

        //第一个点
        if (size == 0) {
            // The first dot of a stroke is only buffered; nothing can be judged yet, so the empty
            // list is returned.
            srcDots.add(dot);
            return effectDots;
        }


        //遇到第二个点
        if (size > 0) {
            Dot dot1 = srcDots.get(size - 1);
            // A move right after a buffered up dot begins a new stroke, so it is relabelled as a
            // down dot before any rule sees it.
            if (dot1.type == Dot.DotType.PEN_UP && dot.type == Dot.DotType.PEN_MOVE) {
                dot.type = Dot.DotType.PEN_DOWN;
            }

            //关键点（有些最后一个点删去,当最后一个点的type==DotType.PEN_MOVE 而且 新来的点的 type=DotType.PEN_DOWN时;把丢掉的提醒上去保存）
            if (dot1.type == Dot.DotType.PEN_MOVE && dot.type == Dot.DotType.PEN_DOWN) {
                //把他质变为 UP 点加入队列内 ;最后上传
                dot1.type = Dot.DotType.PEN_UP;
                dot1.Counter++;

                // The dots of the old stroke that judge has not emitted yet, dot1 included, are
                // emitted now, and the buffer is cleared so the new dot starts a new stroke.
                int from = srcDots.size() >= 5 ? srcDots.size() - 2 : 0;
                // Example: with seven buffered dots judge has already sent indexes 0 to 4, so from
                // is 5 and indexes 5 and 6 go out; with four dots judge never ran, so from is 0
                // and all four go out. These dots skip judgeless and judgeend.
                for (int i = from; i < srcDots.size(); i++) {
                    effectDots.add(srcDots.get(i));
                }
                // After this the buffer is empty, and the new down dot is appended further on as
                // the first dot of the next stroke.
                srcDots.clear();
            }

            // 丢掉连续的重复数据包
            if (Equals(dot1, dot)) {
                // A packet equal in every field Equals compares to the last buffered dot is
                // dropped without being buffered.
                return effectDots;
            }
        }

        // Re-read because the flush above may have emptied the buffer.
        size = srcDots.size();

        //判断是不是笔画结束
        if (dot.type == Dot.DotType.PEN_UP) {
            //判断最后一个点是否为UP点,如果不是UP点，加入
            Log.i("TAG", "笔画结束");
            // The buffer cannot be empty here: a flush happens only for a down dot, and an empty
            // buffer already returned at the top.
            if (!Equals(srcDots.get(srcDots.size() - 1), dot)) {
                srcDots.add(dot);
            }
            // Five or fewer dots means the buffer never reached five before this pen-up, so judge
            // never ran and judgeless handles the whole stroke; with more, judgeend finishes only
            // the last three.
            if (srcDots.size() <= 5) {
                effectDots = judgeless(effectDots, srcDots);
            } else {
                effectDots = judgeend(effectDots, srcDots);
            }

            // Any reordering the judge methods wrote into srcDots is discarded here; only the
            // emitted dots, changed in place, carry the corrections.
            srcDots.clear();
        } else {//笔画正常
            Log.i("TAG", "笔画正常");
            srcDots.add(dot);
            if (srcDots.size() >= 5) {
                // From the fifth dot on, each new dot lets judge settle the dot two places behind
                // it.
                effectDots = judge(effectDots, srcDots);
            }
        }
        return effectDots;
    }


    /**
     * Examines the last five buffered dots, in stroke order dot2, dot1, dot, dot3, dot4, and
     * decides the middle one, dot. dis2, dis1, dis and dis3 are the four consecutive gaps, and
     * angle2, angle1 and angle are the turning angles at dot1, dot and dot3, where about 180 means
     * straight on. Every return path appends dot to effectDots, in most corrective paths after
     * lastDotMod has snapped it just past dot1. The list writes put back the same object each
     * local holds, because the helpers return the dot they changed.
     */
    private List<Dot> judge(List<Dot> effectDots, List<Dot> dotList) {
        int size = dotList.size();
        Dot dot = dotList.get(size - 3);
        Dot dot1 = dotList.get(size - 4);
        Dot dot2 = dotList.get(size - 5);
        Dot dot3 = dotList.get(size - 2);
        Dot dot4 = dotList.get(size - 1);
        float dis2 = dis(dot2, dot1);
        float dis1 = dis(dot1, dot);
        float dis = dis(dot, dot3);
        float dis3 = dis(dot3, dot4);
        float angle2 = angle(dot2, dot1, dot);
        float angle1 = angle(dot1, dot, dot3);
        float angle = angle(dot, dot3, dot4);
        float k2 = slope(dot2, dot1);
        float k1 = slope(dot1, dot);
        float k = slope(dot, dot3);
        float k3 = slope(dot3, dot4);

        // Only on the first call of a stroke does the buffer hold exactly five dots with dot2 and
        // dot1 still unsent; this block corrects and emits them.
        if (dotList.size() == 5) {

            // If dot1 and dot agree on the page and dot2 differs, dot2 takes their page; if
            // instead dot2 and dot agree, dot1 takes it.
            if (dot2.PageID != dot1.PageID && dot1.PageID == dot.PageID) {
                dot2.PageID = dot.PageID;
            }
            if (dot2.PageID != dot1.PageID && dot2.PageID == dot.PageID) {
                dot1.PageID = dot2.PageID;
            }
            // A first gap over 8 followed by a short sharp turn, or a first gap over 20 times the
            // next, moves the start dot just before dot1. Example: dis2 = 10 and dis1 = 0.4 give
            // 10 > 8 and 10 > 0.4 × 20 = 8.
            if (dis2 > DISTANCE * 2 && ((dis1 < DISTANCE * 2 &&
                    angle2 < 120) || (dis2 > dis1 * 20))) {
                dot2 = firstDotMod(dot2, dot1, dot);
            }

            // With a long first gap, a sharp turn at dot1 after a long second gap moves dot1 just
            // before dot; otherwise a sharp detour moves both dot and dot1 just before dot3.
            if (dis2 > DISTANCE) {
                if (dis1 > DISTANCE * 2 && angle2 < 60) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                } else if (dis > DISTANCE && ((angle(dot2, dot1, dot3) < 60)
                        || angle(dot2, dot, dot3) < 60)) {
                    dot = firstDotMod(dot, dot3, dot4);
                    dot1 = firstDotMod(dot1, dot3, dot4);
                }

            } else {  //dis2<=DISTANCE
                // With a short first gap, a long jump from dot1 followed by a short gap puts dot1
                // just before dot, then dot2 just before the moved dot1.
                if (dis1 > DISTANCE * 2 && dis < DISTANCE * 2 && (angle2 < 120 || (dis1 > dis2 * 5
                        && dis1 > dis * 5))) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                    dot2 = firstDotMod(dot2, dot1, dot);
                }
            }

            // Both opening gaps long and a corner at dot1 while dot2, dot and dot3 are nearly in
            // line: dot1 is pulled next to dot.
            if (dis2 > DISTANCE && dis1 > DISTANCE) {
                if ((angle2 < 120 && angle(dot2, dot, dot3) > 150)) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                }
            }

            // When, seen from dot1 and from dot, dot2 lies in nearly the same direction as dot3
            // and dot4 (all four angles under 60), dot goes just before dot3 and dot1 just before
            // the moved dot.
            if ((dis2 > mindis && dis1 > mindis && dis > mindis && angle < 150
                    && angle(dot2, dot1, dot3) < 60 && angle(dot2, dot, dot3) < 60
                    && angle(dot2, dot1, dot4) < 60 && angle(dot2, dot, dot4) < 60)) {
                dot = firstDotMod(dot, dot3, dot4);
                dot1 = firstDotMod(dot1, dot, dot3);
            }

            // Short opening gaps (dis2 between 0.4 and 4, dis1 between 0.2 and 4): four corner
            // shapes at dot1 each pull dot1 next to dot.
            if (dis2 > 0.4 && dis2 < DISTANCE && dis1 > 0.2 && dis1 < DISTANCE) {

                if (angle2 < 135f && angle2 > 90f && angle1 < 150 && angle < 150 && angle(dot2, dot, dot3) > 150f) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                }
                if (angle2 > 30f && angle2 < 90f && angle(dot2, dot, dot3) > 150f && angle1 < 120) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                }
                if (dis2 < 1 && dis1 < 1 && angle2 > 30 && angle2 < 60) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                }
                if (angle2 < 30 && dis(dot2, dot) < 1 && angle(dot2, dot, dot3) < 120 && angle1 < 150) {
                    dot1 = firstDotMod(dot1, dot, dot3);
                }
            }
            // A first gap over ten times the second, or a sharp corner at dot1 with a long first
            // gap or a straight run after it, moves the start dot next to dot1; the 0.05 floors
            // keep near-zero gaps out. Example: dis2 = 2 and dis1 = 0.1 give 2 > 1.
            if(((dis2>10*dis1&&dis1>0.015)||(angle2<120&&(dis2>4*dis1||angle1>150)))&&dis2>0.05&&dis1>0.05){
                dot2 = firstDotMod(dot2,dot1,dot);
            }
            // Same move for a short, sharp start (dis2 above 0.1, dis1 above 0.25, all gaps under
            // 1) that then runs straight, with angle1 over 150.
            if(dis2>0.2*mindis&&dis1>0.5*mindis&&dis2<1&&dis1<1&&dis<1&&angle2<90&&angle1>150&&angle(dot2,dot,dot3)<120){
                dot2 = firstDotMod(dot2,dot1,dot);
            }
            // Inserting at i and removing i + 1 replaces entry i; since firstDotMod returns its
            // first argument, the same object goes back and only its fields have moved.
            dotList.add(size - 5, dot2);
            dotList.remove(size + 1 - 5);
            dotList.add(size - 4, dot1);
            dotList.remove(size + 1 - 4);

            // dot2 and dot1 go out now and dot follows below, so the first call of a stroke emits
            // three dots.
            effectDots.add(dot2);
            effectDots.add(dot1);
        }


        // dot is given dot2's page when dot1 and dot3 differ in page, or when dot matches neither
        // neighbour.
        if (dot1.PageID != dot3.PageID || (dot.PageID != dot1.PageID && dot.PageID != dot3.PageID)) {
            dot.PageID = dot2.PageID;
        }

        // When dot1, dot and dot3 share a page, both outer dots take it; dot2 was already emitted
        // above or on an earlier call, so this edits a dot already handed out.
        if (dot1.PageID == dot.PageID && dot.PageID == dot3.PageID && (dot2.PageID != dot.PageID || dot4.PageID != dot.PageID)) {
            dot2.PageID = dot.PageID;
            dot4.PageID = dot.PageID;
        }
        // When dot2, dot1 and dot share a page, the two newest dots, not yet emitted, take it.
        if (dot2.PageID == dot.PageID && dot.PageID == dot1.PageID && (dot4.PageID != dot.PageID || dot3.PageID != dot.PageID)) {
            dot3.PageID = dot.PageID;
            dot4.PageID = dot.PageID;
        }

        if (dot2.PageID == dot.PageID && dot.PageID == dot1.PageID && (dot1.PageID != dot.PageID || dot2.PageID != dot.PageID)) {
            dot1.PageID = dot.PageID;
            dot2.PageID = dot.PageID;
        }

        // A nearly straight run, with all three angles over 160, needs no correction and dot goes
        // out unchanged.
        if (angle2 > 160 && angle1 > 160 && angle > 160) {
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            effectDots.add(dot);
            return effectDots;
        }else if(dis2<0.016&&dis1>120){
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            effectDots.add(dot);
            return effectDots;
        }
        //拆分笔画：当前点抬笔，下一个点落笔
        if (dis1 < 2 && dis > 8 && dis3 < 2) {
            // Example: gaps 1, 10 and 1 make dot an up dot with force 0 and dot3 a down dot; dot3
            // stays buffered and goes out with its new type on a later call.
            dot.force = 0;
            dot.type = Dot.DotType.PEN_UP;
            dot3.type = Dot.DotType.PEN_DOWN;

            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            dotList.add(size - 2, dot3);
            dotList.remove(size + 1 - 2);
            effectDots.add(dot);
            return effectDots;
        }
        // Short gaps on both sides of dot, not both tiny, after the pen moved from dot2: the cases
        // below look for a spike at dot and, when one is found, flatten it by moving dot just past
        // dot1, keeping the dot count.
        if (dis2 > 0.016 && dis1 < DISTANCE && dis < DISTANCE
                && ((dis1 > 0.2 * mindis && dis > 0.2 * mindis) || (dis1 > 1 && dis > 0.02) || (dis > 1 && dis1 > 0.02))) {
            // A turn under 30° at dot is left unchanged when dot4 also lies back towards dot2, as
            // seen from dot1 or dot3 (angle under 60).
            if (angle1 < 30 && (angle2 > 150 || angle > 150)
                    &&(angle(dot2,dot1,dot4)<60||angle(dot2,dot3,dot4)<60)) {
                dotList.add(size - 3, dot);
                dotList.remove(size + 1 - 3);
                effectDots.add(dot);
                return effectDots;
            }else if(angle1<30f&&( angle2<120f||angle<120f)) {
                dot = lastDotMod(dot2, dot1, dot);
                dotList.add(size - 3, dot);
                dotList.remove(size + 1 - 3);
                effectDots.add(dot);
                return effectDots;
            } else if (angle>angle1&&angle1 > 30 && angle1 < 60 && (angle2 < 120 || angle < 120 ||
                    (angle2<150&&angle<150&&(angle(dot2,dot1,dot3)>135||angle(dot2,dot1,dot4)>135||angle(dot2,dot3,dot4)>135
                            ||angle(dot1,dot3,dot4)>135)))) {
                dot = lastDotMod(dot2, dot1, dot);
                dotList.add(size - 3, dot);
                dotList.remove(size + 1 - 3);
                effectDots.add(dot);
                return effectDots;
            } else if (angle > 75) {
                if((angle1<angle||angle1<angle2)) {
                    // The one case here that keeps dot: a 90–120° turn inside straight runs where
                    // dot4 bends back under 90 as seen from dot1 or dot3.
                    if (angle1 > 90 && angle1 < 120 && (angle2 > 150 || angle > 150)
                            && (angle(dot2, dot1, dot4) < 90 || angle(dot1, dot3, dot4) < 90)) {
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;
                    } else if (angle1 > 90 && angle1 < 120 && (angle2 < 150 || angle < 150)
                            && (angle(dot2, dot1, dot3) > 150 || angle(dot2, dot1, dot4) > 150 ||
                            angle(dot2, dot3, dot4) > 150 || angle(dot1, dot3, dot4) > 150)) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 > 120 && angle1 < 150 && angle2 < 150 && angle < 150
                            && angle(dot2, dot1, dot3) > 150 && angle(dot1, dot3, dot4) > 150
                            && angle(dot2, dot1, dot4) > 150 && angle(dot2, dot3, dot4) > 150) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 > 60 && angle1 < 120 && angle > 90 && (angle2 < 150 || angle < 150)
                            && (angle(dot2, dot1, dot3) > 150 || angle(dot2, dot1, dot4) > 150 ||
                            angle(dot2, dot3, dot4) > 150 || angle(dot1, dot3, dot4) > 150)) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;
                    } else if (angle1 < 120 && angle1 > 60 && angle2 > 150 && angle > 150 &&
                            (angle(dot2, dot1, dot3) > 160 || angle(dot1, dot3, dot4) > 160)) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 < 90 && (angle2 > 150 || angle > 150)
                            && (angle(dot2, dot1, dot3) > 120 || angle(dot1, dot3, dot4) > 120)) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 < 150 && angle2 > 150 && angle > 150 &&
                            angle(dot2, dot1, dot3) > 160 && angle(dot2, dot1, dot4) > 160
                            && angle(dot2, dot3, dot4) > 160
                            && angle(dot1, dot3, dot4) > 160) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 < 150 && (angle2 > 150 || angle > 150) &&
                            angle(dot2, dot1, dot3) > 150 && angle(dot2, dot1, dot4) > 150
                            && angle(dot2, dot3, dot4) > 150
                            && angle(dot1, dot3, dot4) > 150) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;
                    } else if (angle1 > 150 && angle1 < 160 && angle2 > 160 && angle > 150
                            && ((angle(dot2, dot1, dot3) > 160 && angle(dot2, dot1, dot4)
                            > 160) || (angle(dot2, dot3, dot4) > 160 && angle(dot1, dot3, dot4) > 160))) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    } else if (angle1 < 150 && angle(dot2, dot1, dot3) > 170
                            || (angle(dot1, dot3, dot4) > 170)) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;

                    }else if (dis1 > 0.5 && dis > 0.5 && angle1 > 120 &&angle1<160
                            && (angle2 < 150||angle < 150) &&
                            ((angle(dot2, dot1, dot3) > 160 && angle(dot2, dot1,
                                    dot4) > 160)||(angle(dot2, dot3, dot4) > 160 && angle(dot1, dot3, dot4) > 160))) {
                        dot = lastDotMod(dot2, dot1, dot);
                        dotList.add(size - 3, dot);
                        dotList.remove(size + 1 - 3);
                        effectDots.add(dot);
                        return effectDots;
                    }
                }
            }
        }

        // Long gaps on both sides of dot with a 60–120° turn snap dot onto dot1 when any of the
        // four angle tests holds.
        if (dis1 > DISTANCE && dis > DISTANCE && angle1 > 60 && angle1 < 120
                &&(angle(dot2,dot1,dot3)>150||angle(dot2,dot1,dot4)<150||angle(dot2,dot3,dot4)>150
                ||angle(dot1,dot3,dot4)>150)) {
            dot = lastDotMod(dot2, dot1, dot);
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            effectDots.add(dot);

        } else if (dis1 > DISTANCE && dis > DISTANCE && angle1 < 60 && dis2 < 1 && dis1 < 1) {
            dot = lastDotMod(dot2, dot1, dot);
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            effectDots.add(dot);

        } else if (dis1 > DISTANCE && dis1 < 1 && dis > DISTANCE && angle(dot2, dot1, dot4) > 120) {
            dot = lastDotMod(dot2, dot1, dot);
            lastDotMod(dot1, dot, dot3);
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            dotList.add(size - 2, dot);
            dotList.remove(size + 1 - 2);

            effectDots.add(dot);

        } else if ((dis1 > DISTANCE || dis > DISTANCE) && angle1 < 90 && (angle(dot2, dot1, dot3) > 150
                || angle(dot2, dot1, dot4) < 150 || angle(dot2, dot3, dot4) > 150 || angle(dot1, dot3, dot4) > 150)) {
            dot = lastDotMod(dot2, dot1, dot);
            dotList.add(size - 3, dot);
            dotList.remove(size + 1 - 3);
            effectDots.add(dot);
        } else {
            // No rule matched, so dot goes out unchanged.
            effectDots.add(dot);
        }

        return effectDots;
    }

    /**
     * Finishes a stroke that ended with at most five dots, all still unsent, by correcting the
     * stroke as a whole, writing it back in order and emitting every dot. Names here run in stroke
     * order (dot, dot1, dot2, ...), unlike judge: dis1 is the gap from dot to dot1 and angle1 the
     * angle at dot1. Sizes outside 1 to 5 fall through and emit nothing.
     */
    private List<Dot> judgeless(List<Dot> effectDots, List<Dot> dotList) {
        if (dotList.size() == 1) {
            effectDots.add(dotList.get(0));
            return effectDots;

        }
        if (dotList.size() == 2) {
            Dot dot = dotList.get(0);
            Dot dot1 = dotList.get(1);
            float dis = dis(dotList.get(0), dotList.get(1));
            // Two dots more than 4 apart are collapsed: the second takes the first's position plus
            // one 1/128 step on each axis. Example: a first dot at x 10, fx 64 gives the second x
            // 10, fx 65.
            if (dis > 4.0f) {
                dot1.x = dot.x;
                dot1.fx = dot.fx + 1;
                dot1.y = dot.y;
                dot1.fy = dot.fy + 1;
            }
            dotList.clear();
            dotList.add(dot);
            dotList.add(dot1);
            effectDots.add(dot);
            effectDots.add(dot1);
            return effectDots;
        }
        if (dotList.size() == 3) {
            Dot dot = dotList.get(0);
            Dot dot1 = dotList.get(1);
            Dot dot2 = dotList.get(2);
            float dis1 = dis(dot, dot1);
            float dis2 = dis(dot1, dot2);
            float k1 = slope(dot, dot1);
            float k2 = slope(dot1, dot2);
            float angle = angle(dot, dot1, dot2);

            // A long gap beside a short one with a turn under 120 moves the dot at the far end of
            // the long gap onto the middle dot. Two long gaps of near-equal length with a sharp
            // turn move the middle dot to the midpoint of the ends.
            if (dis1 > DISTANCE) {
                if (dis2 < DISTANCE) {
                    if (angle < 120 && (dis1 > dis2 * 5)) {
                        dot = firstDotMod(dot, dot1, dot2);
                    }
                } else {
                    // Parsed as (angle < 120 && lengths within 1) || angle < 30, so any turn under
                    // 30 alone is enough.
                    if (angle < 120 && Math.abs(dis1 - dis2) < 1 || angle < 30) {
                        dot1 = middleDotMod(dot, dot1, dot2);
                    }
                }

            } else {
                if (dis2 > DISTANCE) {
                    if ((angle < 150 && dis2 > dis1 * 5) || (dis1 < 1 && dis2 > dis1 * 10)) {
                        dot2 = lastDotMod(dot, dot1, dot2);
                    }
                } else {
                    if (angle < 120 && dis1 > dis2 * 10) {
                        dot = firstDotMod(dot, dot1, dot2);
                    }
                    if (angle < 120 && dis2 > dis1 * 10) {
                        dot2 = lastDotMod(dot, dot1, dot2);
                    }
                }
            }
            // These run after the branches above and may move the same end dot again.
            if (dis1 > dis2 * 5 && angle < 90 && dis2 < 1) {
                dot2 = lastDotMod(dot, dot1, dot2);
            }
            if (dis2 > dis1 * 5 && angle < 90 && dis1 < 1) {
                dot = firstDotMod(dot, dot1, dot2);
            }
            dotList.clear();
            dotList.add(dot);
            dotList.add(dot1);
            dotList.add(dot2);
            effectDots.add(dot);
            effectDots.add(dot1);
            effectDots.add(dot2);
            return effectDots;

        }
        if (dotList.size() == 4) {
            Dot dot = dotList.get(0);
            Dot dot1 = dotList.get(1);
            Dot dot2 = dotList.get(2);
            Dot dot3 = dotList.get(3);
            float dis1 = dis(dot, dot1);
            float dis2 = dis(dot1, dot2);
            float dis3 = dis(dot2, dot3);
            float angle1 = angle(dot, dot1, dot2);
            float angle2 = angle(dot1, dot2, dot3);
            // A long middle gap between two short ones, with a bend at dot1 or a gap over ten
            // times both others, ends the stroke at dot1 by making it an up dot with force 0. The
            // other branches move a stray end onto its neighbour or a sharp middle dot to a
            // midpoint.
            if (dis1 < DISTANCE) {
                if (dis2 > DISTANCE) {
                    if (dis3 < DISTANCE) {
                        if ((angle1 < 150) || ((dis2 > dis1 * 10)
                                && (dis2 > dis3 * 10))) {
                            dot1.force = 0;
                            dot1.type = Dot.DotType.PEN_UP;
                        }
                    } else {
                        if (angle2 < 80) {
                            dot2 = middleDotMod(dot1, dot2, dot3);
                        }
                    }
                } else {
                    if (dis3 > DISTANCE && angle2 < 150) {
                        dot3 = lastDotMod(dot1, dot2, dot3);
                    }
                }
            } else {
                if (dis2 < DISTANCE) {
                    if (dis3 < DISTANCE && angle1 < 150) {
                        dot = firstDotMod(dot, dot1, dot2);
                    }
                } else {
                    if (dis3 < DISTANCE) {
                        if (angle1 < 120) {
                            dot1 = middleDotMod(dot, dot1, dot2);
                        }

                    } else {
                        if (angle1 < 120) {
                            dot1 = middleDotMod(dot, dot1, dot2);
                        }
                        if (angle2 < 120) {
                            dot2 = middleDotMod(dot1, dot2, dot3);
                        }
                    }
                }
            }
            // After the branches, a sharp start before a straight run pulls the first dot onto
            // dot1, and four short gaps ending in a sharp turn pull the last dot onto dot2.
            if (angle1 < 120 && (angle(dot, dot2, dot3) < 120 || dis1 < 1) && angle2 > 150) {
                dot = firstDotMod(dot, dot1, dot2);
            }
            if (dis1 < 1 && dis2 < 1 && dis3 < 1 && angle1 > 150 && angle2 < 90) {
                dot3 = lastDotMod(dot1, dot2, dot3);
            }
            dotList.clear();
            dotList.add(dot);
            dotList.add(dot1);
            dotList.add(dot2);
            dotList.add(dot3);
            effectDots.add(dot);
            effectDots.add(dot1);
            effectDots.add(dot2);
            effectDots.add(dot3);
            return effectDots;
        }
        if (dotList.size() == 5) {
            Dot dot = dotList.get(0);
            Dot dot1 = dotList.get(1);
            Dot dot2 = dotList.get(2);
            Dot dot3 = dotList.get(3);
            Dot dot4 = dotList.get(4);
            float dis1 = dis(dot, dot1);
            float dis2 = dis(dot1, dot2);
            float dis3 = dis(dot2, dot3);
            float dis4 = dis(dot3, dot4);
            float angle1 = angle(dot, dot1, dot2);
            float angle2 = angle(dot1, dot2, dot3);
            float angle3 = angle(dot2, dot3, dot4);
            float k1 = slope(dot, dot1);
            float k2 = slope(dot1, dot2);
            float k3 = slope(dot2, dot3);
            float k4 = slope(dot3, dot4);
            // Five dots: the tree branches on which of the four gaps exceed DISTANCE, and each
            // leaf fixes a stray end, a sharp middle dot or a corner.
            if (dis1 < DISTANCE) {
                if (dis2 < DISTANCE) {
                    if (dis3 < DISTANCE) {
                        if (dis4 < DISTANCE) {
                            if (angle1 < 120) {
                                if (angle(dot, dot2, dot3) > 120) {
                                    dot1 = firstDotMod(dot1, dot2, dot3);
                                }
                                if (angle2 > ANGLE && angle(dot, dot1, dot2) < 120) {
                                    dot = firstDotMod(dot, dot1, dot2);
                                }

                            }
                            if (angle3 < 120 && (angle(dot1, dot2, dot4) > 150 || angle1 < 150)) {
                                dot3 = lastDotMod(dot1, dot2, dot3);
                            }
                            if (angle2 < 60) {
                                dot2 = middleDotMod(dot1, dot2, dot3);
                            }
                            if (((angle2 < 120 && angle(dot, dot1, dot3) > 150 && angle(dot, dot1, dot4) > 150) || (angle(dot, dot3, dot4) > 150 && angle(dot1, dot3, dot4) > 150))) {
                                dot2 = lastDotMod(dot, dot1, dot2);

                            }

                        } else {
                            if (angle3 < 150) {
                                dot4 = lastDotMod(dot2, dot3, dot4);
                            }
                            if (angle1 < 120) {
                                dot1 = firstDotMod(dot1, dot2, dot3);
                            }

                            if (angle2 < 120) {
                                // The corner at dot2 is rebuilt as the crossing of the line
                                // through dot and dot1 with the line through dot3 and dot4, then
                                // split into whole units and 1/128 steps. Example: dots (0,0),
                                // (1,0), (3,1) and (3,2) give the lines y = 0 and x = 3, crossing
                                // at (3, 0); a y of 3.25 would store y 3, fy 32.
                                float interX = computeCrossingDotX(dot, dot1, dot3, dot4);
                                float interY = computeCrossingDotY(dot, dot1, dot3, dot4);
                                dot2.y = (int) interY;
                                dot2.fy = (int) ((interY - dot2.y) * 128);
                                dot2.x = (int) interX;
                                dot2.fx = (int) ((interX - dot2.x) * 128);
                            }


                        }
                    } else {
                        if (dis4 > DISTANCE) {
                            if (angle3 < 80) {
                                dot3 = middleDotMod(dot2, dot3, dot4);
                            }
                            if (angle1 < 120) {
                                dot1 = firstDotMod(dot1, dot2, dot3);
                            }
                        }


                    }
                } else if (dis3 < DISTANCE) {
                    if (dis4 > DISTANCE) {
                        if (angle3 < 150) {
                            dot4 = lastDotMod(dot2, dot3, dot4);
                        }
                    } else {
                        if (angle3 < 120) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                    }
                } else if (dis4 < DISTANCE) {
                    if (angle2 < 80) {
                        dot2 = middleDotMod(dot1, dot2, dot3);
                    }
                } else {
                    if (angle2 < 80) {
                        float interX = computeCrossingDotX(dot, dot1, dot3, dot4);
                        float interY = computeCrossingDotY(dot, dot1, dot3, dot4);
                        dot2.y = (int) interY;
                        dot2.fy = (int) ((interY - dot2.y) * 128);
                        dot2.x = (int) interX;
                        dot2.fx = (int) ((interX - dot2.x) * 128);
                    }
                    if (angle(dot2, dot3, dot4) < 150) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                }
            } else {
                if (dis2 < DISTANCE) {
                    if ((angle1 < 150 && angle2 > 150) || dis1 > dis2 * 10) {
                        dot = firstDotMod(dot, dot1, dot2);
                    }
                    if (dis3 < DISTANCE) {
                        if (dis4 < DISTANCE) {
                            if (angle2 < 120) {
                                float interX = computeCrossingDotX(dot, dot1, dot3, dot4);
                                float interY = computeCrossingDotY(dot, dot1, dot3, dot4);
                                dot2.y = (int) interY;
                                dot2.fy = (int) ((interY - dot2.y) * 128);
                                dot2.x = (int) interX;
                                dot2.fx = (int) ((interX - dot2.x) * 128);
                            }
                            if (angle3 < 120) {
                                dot3 = lastDotMod(dot1, dot2, dot3);
                            }
                        } else if (angle3 < 150) {
                            dot4 = lastDotMod(dot2, dot3, dot4);
                        }
                    } else if (dis4 > DISTANCE && angle3 < 80) {
                        dot3 = middleDotMod(dot2, dot3, dot4);
                    }

                } else if (dis3 < DISTANCE) {
                    if (angle1 < 80) {
                        dot1 = middleDotMod(dot, dot1, dot2);
                    }
                    if (dis4 < DISTANCE) {
                        if (angle3 < 120) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                    } else if (angle3 < 150) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                }
            }
            // All four gaps long: a bent start before a straight run moves the first dot, a bent
            // end after a straight run moves the last, and a sharp dot2 between near-straight
            // angles goes to the midpoint.
            if (dis1 > DISTANCE && dis2 > DISTANCE && dis3 > DISTANCE && dis4 > DISTANCE) {
                if ((angle1 < 150) || (dis1 > dis2 * 4)) {
                    if (angle2 > 150 && angle3 > 150) {
                        dot = firstDotMod(dot, dot1, dot2);
                    }
                }
                if (angle1 > 150 && angle2 > 150) {
                    if (angle3 < 120) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                }
                if (angle(dot, dot1, dot3) > 150 && angle2 < 60 && angle(dot1, dot3, dot4) > 150) {
                    dot2 = middleDotMod(dot1, dot2, dot3);
                }
            }
            // This repeats the enclosing test on an unchanged list, so the block runs. Because the
            // helpers change dots in place, dot5 to dot9 are the same objects as dot to dot4, and
            // the gaps and angles are re-measured after the corrections above.
            if (dotList.size() == 5) {

                Dot dot5 = dotList.get(0);
                Dot dot6 = dotList.get(1);
                Dot dot7 = dotList.get(2);
                Dot dot8 = dotList.get(3);
                Dot dot9 = dotList.get(4);
                dis1 = dis(dot5, dot6);
                dis2 = dis(dot6, dot7);
                dis3 = dis(dot7, dot8);
                dis4 = dis(dot8, dot9);
                angle1 = angle(dot, dot1, dot2);
                angle2 = angle(dot1, dot2, dot3);
                angle3 = angle(dot2, dot3, dot4);
                // A single & evaluates both comparisons but gives the same result as && here,
                // since dis has no side effects. These tests snap dot2, and in the next test also
                // dot3, just past their predecessors.
                if (dis2 > DISTANCE & dis3 > DISTANCE && (angle2 < 120)) {
                    dot2 = lastDotMod(dot5, dot6, dot7);
                }
                if (dis2 > DISTANCE & dis4 > DISTANCE && ((angle2 < 120) || (angle3 < 120))) {
                    dot2 = lastDotMod(dot5, dot6, dot7);
                    dot3 = lastDotMod(dot6, dot7, dot8);
                }
                // dot2 goes just before dot3, then dot1 just before the moved dot2.
                if ((dis1 > DISTANCE && dis3 > DISTANCE && (angle(dot5, dot6, dot8) < 60 || (angle(dot5, dot7, dot8) < 60)))) {
                    dot2 = firstDotMod(dot2, dot3, dot4);
                    dot1 = firstDotMod(dot1, dot2, dot3);
                }

            }

            // The corrected dots are written back in stroke order and all five are emitted;
            // CheckDot clears the buffer right after.
            dotList.clear();
            dotList.add(dot);
            dotList.add(dot1);
            dotList.add(dot2);
            dotList.add(dot3);
            dotList.add(dot4);

            effectDots.add(dot);
            effectDots.add(dot1);
            effectDots.add(dot2);
            effectDots.add(dot3);
            effectDots.add(dot4);
            return effectDots;
        }
        return effectDots;
    }

    /**
     * Finishes a stroke of more than five dots at pen-up. It looks at the last five buffered dots,
     * named and measured as in judge, with dot4 being the up dot. It emits dot, dot3 and dot4, the
     * three judge had not yet sent. dot2 is only read, and dot1 changes only when it is turned
     * into an up dot.
     */
    private List<Dot> judgeend(List<Dot> effectDots, List<Dot> dotList) {

        int size = dotList.size();
        Dot dot = dotList.get(size - 3);
        Dot dot1 = dotList.get(size - 4);
        Dot dot2 = dotList.get(size - 5);
        Dot dot3 = dotList.get(size - 2);
        Dot dot4 = dotList.get(size - 1);
        float dis2 = dis(dot2, dot1);
        float dis1 = dis(dot1, dot);
        float dis = dis(dot, dot3);
        float dis3 = dis(dot3, dot4);
        float angle2 = angle(dot2, dot1, dot);
        float angle1 = angle(dot1, dot, dot3);
        float angle = angle(dot, dot3, dot4);
        float k2 = slope(dot2, dot1);
        float k1 = slope(dot1, dot);
        float k = slope(dot, dot3);
        float k3 = slope(dot3, dot4);



        // dot takes dot2's page when it disagrees with its neighbours, and when dot1 and dot3
        // differ the two newest dots take dot1's page, so the tail ends on dot1's page.
        if (dot1.PageID != dot3.PageID || (dot.PageID != dot1.PageID && dot.PageID != dot3.PageID)) {
            dot.PageID = dot2.PageID;
            if (dot1.PageID != dot3.PageID) {
                dot3.PageID = dot1.PageID;
                if (dot1.PageID != dot4.PageID) {
                    dot4.PageID = dot1.PageID;
                }
            }
        }
        // A straight tail is emitted unchanged: angles over 160 at dot1 and dot, and at dot3 too
        // unless dot3 sits between 0.001 and 0.1 from dot.
        if (angle2 > 160 && angle1 > 160 && (angle > 160 || (dis < 0.1 && dis > 0.001))) {
            List<Dot> dots = new ArrayList<>();

            for (int i = 0; i < 3; i++) {
                dots.add(dotList.get(size - 3 + i));
            }
            // The tail entries are replaced by the same three objects; CheckDot clears the buffer
            // right after, so only the emitted list matters.
            dotList.removeAll(dots);
            dotList.add(dot);
            dotList.add(dot3);
            dotList.add(dot4);

            effectDots.add(dot);
            effectDots.add(dot3);
            effectDots.add(dot4);

            return effectDots;
        }
        if (dis1 < DISTANCE) {
            if (dis < DISTANCE) {
                // Short gaps on both sides of dot: a sharp turn at dot that an angle skipping dot
                // shows to be a detour moves dot just past dot1.
                if (dis1 > 0.2 * mindis && dis > 0.2 * mindis && angle1 < 150
                        && (angle(dot2, dot1, dot3) > 120 || angle(dot1, dot3, dot4) > 120)
                        && (angle2 < 150 || angle < 150) && angle > 90) {
                    dot = lastDotMod(dot2, dot1, dot);
                }
                // The same test, graded by the angle at dot and then at dot3, can move dot onto
                // dot1, dot3 onto dot or the up dot onto dot3; a later test may move a dot an
                // earlier one already moved.
                if (dis3 < DISTANCE && dis1 > 0.2 * mindis && dis > 0.2 * mindis) {
                    if (angle > 90) {
                        if (angle1 > 120 && angle1 < 135 && angle(dot2, dot1, dot3) > 150
                                && angle(dot2, dot1, dot4) > 150 && angle(dot2, dot3, dot4) > 150
                                && angle(dot1, dot3, dot4) > 150) {
                            dot = lastDotMod(dot2, dot1, dot);
                        }
                        if (angle1 > 90 && angle1 < 120 && ((angle(dot2, dot1, dot3) > 150
                                && angle(dot2, dot1, dot4) > 150)
                                || (angle(dot2, dot3, dot4) > 150 && angle(dot1, dot3, dot4) > 150))) {
                            dot = lastDotMod(dot2, dot1, dot);
                        }
                        if (angle1 > 30 && angle1 < 90 && ((angle(dot2, dot1, dot3) > 150
                                && angle(dot2, dot1, dot4) > 150)
                                || (angle(dot2, dot3, dot4) > 150 && angle(dot1, dot3, dot4) > 150))) {
                            dot = lastDotMod(dot2, dot1, dot);
                        }
                        if (angle1 < 30 && (angle(dot2, dot1, dot3) > 150
                                || angle(dot2, dot1, dot4) > 150 || angle(dot2, dot3, dot4) > 150
                                || angle(dot1, dot3, dot4) > 150)) {
                            dot = lastDotMod(dot2, dot1, dot);
                        }
                    }
                    if (angle > 120 && angle < 135 && angle1 < 150 && angle2 > 150
                            && angle(dot2, dot1, dot4) > 150 && angle(dot1, dot, dot4) > 150
                            && angle(dot2, dot, dot4) > 150) {
                        dot3 = lastDotMod(dot1, dot, dot3);
                    }
                    if (angle > 90 && angle < 120 && angle1 < 150 && (angle(dot1, dot, dot4) > 150
                            || angle(dot2, dot, dot4) > 150 || angle(dot1, dot4, dot) > 150
                            || angle(dot4, dot1, dot) > 150 || angle(dot, dot1, dot4) > 150
                            || angle(dot, dot4, dot1) > 150)) {
                        dot3 = lastDotMod(dot1, dot, dot3);
                    }
                    if (angle > 30 && angle < 90 && angle1 < 150 && (angle(dot2, dot1, dot) > 120
                            || angle(dot2, dot, dot4) > 150 || angle(dot1, dot4, dot) > 150
                            || angle(dot4, dot1, dot) > 150 || angle(dot, dot1, dot4) > 150
                            || angle(dot, dot4, dot1) > 150)) {
                        dot3 = lastDotMod(dot1, dot, dot3);
                    }
                    if (angle < 30 && dis(dot, dot4) < 1 && angle1 < 150) {
                        dot3 = lastDotMod(dot1, dot, dot3);
                    }
                    // A final gap over ten times the one before, with a 120–150° turn at dot3,
                    // moves the up dot onto dot3.
                    if (dis3 > dis * 10 && angle < 150 && angle > 120) {
                        dot4 = lastDotMod(dot, dot3, dot4);
                    }
                    if (dis > dis1 * 3 && angle(dot, dot3, dot4) < 120 && angle(dot1, dot, dot3) > 150
                            && (angle(dot2, dot1, dot3) > 150 || angle(dot2, dot, dot3) > 150)) {
                        dot4 = lastDotMod(dot, dot3, dot4);
                    }
                }
                // A long final jump relative to the gap before it pulls the up dot onto dot3, by a
                // ratio of 5, 20 or 30, or by a jump over 8 or 20 after small gaps. Example: dis =
                // 0.5, dis3 = 16 and angle1 over 120 satisfy 16 > 0.5 × 20.
                if (dis3 > DISTANCE &&
                        (((dis3 > dis * 20 || (angle < 150 && dis3 > dis * 5)) && angle1 > 120)
                                || (dis3 > dis * 30) || (dis2 < 1 && dis1 < 1 && dis < 1 && dis3 > 8 && angle < 140)
                                || (dis3 > 20 && dis < 2 && angle < 120))) {
                    dot4 = lastDotMod(dot, dot3, dot4);
                }
            } else if (dis3 < DISTANCE) {
                if (angle2 < 150) {
                    // dot1 was already emitted by judge on an earlier call, so this changes the
                    // type and force of a dot already handed out.
                    dot1.force = 0;
                    dot1.type = Dot.DotType.PEN_UP;
                }
            } else {
                // Long gap after dot: a sharp corner at dot3 moves dot3 to the midpoint of dot and
                // dot4, a moderate one moves the up dot onto dot3, and a hairpin under 30 moves
                // dot3 onto dot.
                if (angle < 120 && (angle(dot1, dot, dot4) > 120 || angle(dot4, dot1, dot) > 120
                        || angle(dot1, dot4, dot) > 120)) {
                    dot3 = middleDotMod(dot, dot3, dot4);
                }
                if (angle < 150 && angle > 80) {
                    dot4 = lastDotMod(dot, dot3, dot4);
                }
                if (angle < 30) {
                    dot3 = lastDotMod(dot1, dot, dot3);
                }
            }
        } else if (dis < DISTANCE) {
            // A long jump into dot after a bend at dot1 again makes the already emitted dot1 an up
            // dot; the tail after dot is then smoothed.
            if (angle2 < 150) {
                dot1.force = 0;
                dot1.type = Dot.DotType.PEN_UP;
            }
            if (dis3 < DISTANCE) {
                if (angle < 120) {
                    dot3 = lastDotMod(dot1, dot, dot3);
                }
            } else {
                // With a long final gap here, the up dot always lands just past dot3.
                dot4 = lastDotMod(dot, dot3, dot4);
            }
        } else {
            if (dis3 < DISTANCE) {
                if (angle1 < 80) {
                    // Long gaps on both sides of dot with a sharp turn move dot to the midpoint of
                    // dot1 and dot4, skipping dot3.
                    dot = middleDotMod(dot1, dot, dot4);
                }
            } else {
                if (angle1 < 80) {
                    dot = middleDotMod(dot1, dot, dot4);
                }
                if (angle(dot1, dot3, dot4) < 150) {
                    dot4 = lastDotMod(dot, dot3, dot4);
                }
            }
        }
        List<Dot> dots = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            dots.add(dotList.get(size - 3 + i));
        }
        dotList.removeAll(dots);
        dotList.add(dot);
        dotList.add(dot3);
        dotList.add(dot4);

        effectDots.add(dot);
        effectDots.add(dot3);
        effectDots.add(dot4);

        return effectDots;
    }

    /**
     * Returns the x where the line through dot1 and dot2 meets the line through dot3 and dot4,
     * from whole units plus 1/128 fractions. For parallel lines the denominator is zero and the
     * result is infinite or NaN; the callers' int casts turn NaN into 0 and infinity into
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    private float computeCrossingDotX(Dot dot1, Dot dot2, Dot dot3, Dot dot4) {


        float x1 = dot1.x + dot1.fx / 128f;
        float y1 = dot1.y + dot1.fy / 128f;

        float x2 = dot2.x + dot2.fx / 128f;
        float y2 = dot2.y + dot2.fy / 128f;

        float x3 = dot3.x + dot3.fx / 128f;
        float y3 = dot3.y + dot3.fy / 128f;

        float x4 = dot4.x + dot4.fx / 128f;
        float y4 = dot4.y + dot4.fy / 128f;

        float X = ((x2 - x1) * (x3 - x4) * (y3 - y1) - x3 * (x2 - x1) * (y3 - y4) + x1 * (y2 - y1) * (x3 - x4))
                / ((y2 - y1) * (x3 - x4) - (x2 - x1) * (y3 - y4));

        return X;
    }

    /**
     * Y of the same crossing; its denominator is the x denominator with the sign flipped, and its
     * numerator is written to match.
     */
    private float computeCrossingDotY(Dot dot1, Dot dot2, Dot dot3, Dot dot4) {


        float x1 = dot1.x + dot1.fx / 128f;
        float y1 = dot1.y + dot1.fy / 128f;

        float x2 = dot2.x + dot2.fx / 128f;
        float y2 = dot2.y + dot2.fy / 128f;

        float x3 = dot3.x + dot3.fx / 128f;
        float y3 = dot3.y + dot3.fy / 128f;

        float x4 = dot4.x + dot4.fx / 128f;
        float y4 = dot4.y + dot4.fy / 128f;


        float Y = ((x3 - x1) * ((y2 - y1) * (y3 - y4)) - y3 * (y2 - y1) * (x3 - x4) + y1 * (x2 - x1) * (y3 - y4))
                / ((x2 - x1) * (y3 - y4) - (y2 - y1) * (x3 - x4));

        return Y;
    }

    /**
     * Euclidean distance after turning each dot's whole x and y plus fx and fy (1/128 steps) into
     * one float. Example: x 3 with fx 64 is 3.5.
     */
    private float dis(Dot dot1, Dot dot2) {
        float x1 = dot1.x + dot1.fx / 128f;
        float y1 = dot1.y + dot1.fy / 128f;

        float x2 = dot2.x + dot2.fx / 128f;
        float y2 = dot2.y + dot2.fy / 128f;
        return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    //以dot2为顶点的夹角（角度）
    private float angle(Dot dot1, Dot dot2, Dot dot3) {
        // Law of cosines: o and m are the sides meeting at dot2, and p is the side opposite.
        // Example: (0,0), (1,0) and (1,1) give o = m = 1 and p = √2, so the cosine is 0 and the
        // angle about 90.
        float o = dis(dot1, dot2);
        float p = dis(dot1, dot3);
        float m = dis(dot2, dot3);
        // If dot2 coincides with a neighbour, 0/0 gives NaN; rounding can also push the cosine
        // just past ±1 for collinear dots. Every < or > test on NaN is false, so no rule keyed on
        // that angle fires. Dividing by 3.1415 instead of Math.PI makes results very slightly
        // larger.
        float angle = ((float) Math.acos((o * o + m * m - p * p) / (2 * o * m))) * 180 / 3.1415f;
        return angle;
    }

    /**
     * Rise over run between the two dots, with 0.001 added to the run so that a vertical pair
     * gives rise × 1000 instead of a division by zero.
     */
    private float slope(Dot dot, Dot last) {
        float k = (dot.y + dot.fy / 128f) - ((last.y + last.fy / 128f));
        k = k / (dot.x + dot.fx / 128f - (last.x + last.fx / 128f) + 0.001f);

        //计算斜率
        return k;
    }
    /**
     * Moves pen2 to the midpoint of pen1 and pen3 and returns pen2 itself. Example: ends at 2.0
     * and 3.5 give 2.75, stored as 2 and fraction 96.
     */
    private Dot middleDotMod(Dot pen1,Dot pen2,Dot pen3) {

        float x1 = pen1.x + pen1.fx / 128f;
        float y1 = pen1.y + pen1.fy / 128f;

        float x2 = pen3.x + pen3.fx / 128f;
        float y2 = pen3.y + pen3.fy / 128f;

        float middleX = (x1 + x2) / 2;
        float middleY = (y1+y2)/2;

        pen2.x = (int) middleX;
        pen2.fx = (int)((middleX -pen2.x)*128);
        pen2.y = (int)middleY;
        pen2.fy = (int) ((middleY-pen2.y) * 128);
        return pen2;
    }

    /**
     * Moves pen3 onto pen2's position plus 0.01 on each axis and returns pen3 itself; pen1 is not
     * read. Example: pen2 at x 10, fx 64 (10.5) gives 10.51, stored as x 10, fx 65, because 0.51 ×
     * 128 = 65.28 truncates, one step past pen2.
     */
    private Dot lastDotMod(Dot pen1,Dot pen2,Dot pen3) {
        float x1 = pen2.x + pen2.fx / 128f;
        float y1 = pen2.y + pen2.fy / 128f;

        x1= x1+0.01f;
        y1= y1+0.01f;
        pen3.x = (int) x1;
        pen3.fx = (int)((x1-pen3.x)*128);
        pen3.y = (int)y1;
        pen3.fy = (int) ((y1-pen3.y) * 128);

        return pen3;
    }
    /**
     * Mirror of lastDotMod: moves pen1 onto pen2's position minus 0.01 on each axis and returns
     * pen1; pen3 is not read. Example: pen2 at x 10, fx 0 gives 9.99, stored as x 9, fx 126 (0.99
     * × 128 ≈ 126.7 truncates).
     */
    private Dot firstDotMod(Dot pen1,Dot pen2,Dot pen3) {

        float x1 = pen2.x + pen2.fx / 128f;
        float y1 = pen2.y + pen2.fy / 128f;

        x1= x1-0.01f;
        y1= y1-0.01f;
        pen1.x = (int) x1;
        pen1.fx = (int)((x1-pen1.x)*128);
        pen1.y = (int)y1;
        pen1.fy = (int) ((y1-pen1.y) * 128);

        return pen1;
    }

    /**
     * Field-by-field test used to drop repeated packets. Page, position, angle, Counter, force,
     * time and type must all match, so a dot at the same position with a new time or Counter is
     * kept.
     */
    private boolean Equals(Dot obj1, Dot obj2) {
        if (obj1.SectionID != obj2.SectionID) return false;
        if (obj1.OwnerID != obj2.OwnerID) return false;
        if (obj1.BookID != obj2.BookID) return false;
        if (obj1.PageID != obj2.PageID) return false;
        if (obj1.x != obj2.x) return false;
        if (obj1.fx != obj2.fx) return false;
        if (obj1.y != obj2.y) return false;
        if (obj1.fy != obj2.fy) return false;
        if (obj1.angle != obj2.angle) return false;
        if (obj1.Counter != obj2.Counter) return false;
        if (obj1.force != obj2.force) return false;
        if (obj1.timelong != obj2.timelong) return false;
        return obj1.type == obj2.type;
    }


}
