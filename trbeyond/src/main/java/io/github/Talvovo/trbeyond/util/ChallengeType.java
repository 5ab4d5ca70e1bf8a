/*
 * Holds one challenge's fixed definition (objective, target count, reward, time limit and flags)
 * together with mutable progress in countDone and time. The copying factory passes only the
 * definition to the constructor, so every copy starts with countDone and time at 0, which lets one
 * template seed fresh instances.
 */
package io.github.Talvovo.trbeyond.util;

public class ChallengeType {

    String name;
    String category;
    String objective;
    int count;
    boolean onSpawn;
    String reward;
    int rewardAmount;
    int timeLimit;
    boolean random;
    /**
     * Progress toward count; the constructor sets it to 0 and only setCountDone changes it
     * afterwards.
     */
    int countDone;
    /**
     * Neither constructor path assigns it, so it starts at the default 0 and changes only through
     * setTime; its unit is not fixed by this class.
     */
    int time;

    public ChallengeType(String name, String category, String objective, int count, boolean onSpawn, String reward, int rewardAmount, int timeLimit, boolean random){
        this.name = name;
        this.category = category;
        this.objective = objective;
        this.count = count;
        this.onSpawn = onSpawn;
        this.reward = reward;
        this.rewardAmount = rewardAmount;
        this.timeLimit = timeLimit;
        this.random = random;
        this.countDone = 0;
    }

    /**
     * Plain static factory, equivalent to calling the constructor with the same arguments.
     */
    public static ChallengeType getChallengeType(String name, String category, String objective, int count, boolean onSpawn, String reward, int rewardAmount, int timeLimit, boolean random){
        return new ChallengeType(name, category, objective, count, onSpawn, reward, rewardAmount, timeLimit, random);
    }

    /**
     * Copies the nine definition fields through their getters; countDone and time are not copied,
     * so the result starts with no progress.
     */
    public static ChallengeType getChallengeType(ChallengeType challengeType){
        return new ChallengeType(challengeType.getName(), challengeType.getCategory(), challengeType.getObjective(), challengeType.getCount(), challengeType.isOnSpawn(), challengeType.getReward(), challengeType.getRewardAmount(), challengeType.getTimeLimit(), challengeType.isRandom());
    }

    public String getName() {
        return this.name;
    }

    public String getCategory() {
        return this.category;
    }

    public String getObjective() {
        return this.objective;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isOnSpawn() {
        return this.onSpawn;
    }

    public String getReward() {
        return reward;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public boolean isRandom() {
        return random;
    }

    public int getCountDone() {
        return this.countDone;
    }

    /**
     * Stores the value as given, even above count or below zero; comparing it against getCount is
     * left to the caller.
     */
    public void setCountDone(int countDone) {
        this.countDone = countDone;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
