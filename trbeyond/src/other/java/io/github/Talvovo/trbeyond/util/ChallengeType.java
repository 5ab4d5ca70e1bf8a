/*
 * Holds one challenge's settings (name, category, objective, target count, reward and amount, time
 * limit, spawn and random flags, wave delay) together with its live progress in countDone and
 * time. The settings have getters only, while the two progress fields change through setters.
 * Copying with getChallengeType(ChallengeType) gives a new instance with the same settings and
 * with progress back at zero.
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
    int waveDelay;
    int countDone;
    int time;

    /**
     * Without a wave delay argument, waveDelay is set to -1; countDone starts at 0 and time stays
     * at its default of 0.
     */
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
        this.waveDelay = -1;
        this.countDone = 0;
    }

    public ChallengeType(String name, String category, String objective, int count, boolean onSpawn, String reward, int rewardAmount, int timeLimit, boolean random, int waveDelay){
        this.name = name;
        this.category = category;
        this.objective = objective;
        this.count = count;
        this.onSpawn = onSpawn;
        this.reward = reward;
        this.rewardAmount = rewardAmount;
        this.timeLimit = timeLimit;
        this.random = random;
        this.waveDelay = waveDelay;
        this.countDone = 0;
    }

    /**
     * Builds through the nine-argument constructor, so the result always has a waveDelay of -1.
     */
    public static ChallengeType getChallengeType(String name, String category, String objective, int count, boolean onSpawn, String reward, int rewardAmount, int timeLimit, boolean random){
        return new ChallengeType(name, category, objective, count, onSpawn, reward, rewardAmount, timeLimit, random);

    }

    /**
     * Copies every setting including waveDelay, but not countDone or time, so the copy starts with
     * both at 0. The String fields share the same references as the source.
     */
    public static ChallengeType getChallengeType(ChallengeType challengeType){
        return new ChallengeType(challengeType.getName(), challengeType.getCategory(), challengeType.getObjective(), challengeType.getCount(), challengeType.isOnSpawn(), challengeType.getReward(), challengeType.getRewardAmount(), challengeType.getTimeLimit(), challengeType.isRandom(), challengeType.getWaveDelay());
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getObjective() {
        return objective;
    }

    public int getCount() {
        return count;
    }

    public boolean isOnSpawn() {
        return onSpawn;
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

    public int getWaveDelay() {
        return waveDelay;
    }

    public int getCountDone() {
        return countDone;
    }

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
