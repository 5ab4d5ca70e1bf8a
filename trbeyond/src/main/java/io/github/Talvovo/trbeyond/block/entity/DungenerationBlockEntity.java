/*
 * Builds a 10 by 10 grid of room types in memory. All cells start EMPTY, a 2 by 2 boss area is
 * placed at random, and then a depth-first walk from (0, 0) turns reachable empty cells into ROOM.
 * The constructor and generateDungeon run these three steps in this order. Because the walk only
 * marks EMPTY cells, placing the boss area first makes the walk go around it.
 */
package io.github.Talvovo.trbeyond.block.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class DungenerationBlockEntity {

    private static final int GRID_WIDTH = 10;
    private static final int GRID_HEIGHT = 10;

    public enum RoomType {
        EMPTY, ROOM, BOSS_ROOM
    }

    /**
     * Indexed [x][y]. getDungeonGrid hands out this array itself, and generateDungeon rewrites it
     * in place, so holders of it see each new layout.
     */
    private RoomType[][] dungeonGrid;
    private Random random;

    public DungenerationBlockEntity() {
        dungeonGrid = new RoomType[GRID_WIDTH][GRID_HEIGHT];
        random = new Random();
        initializeGrid();
        placeBossRoom();
        generateLabyrinth(0, 0);
    }

    private void initializeGrid() {
        for (int x = 0; x < GRID_WIDTH; x++) {
            for (int y = 0; y < GRID_HEIGHT; y++) {
                dungeonGrid[x][y] = RoomType.EMPTY;
            }
        }
    }

    private void placeBossRoom() {
        boolean placed = false;
        while (!placed) {
            // Both bounds give 0 to 8, so the +1 cells stay inside the grid. Straight after
            // initializeGrid every area is empty, so the loop ends on its first pass.
            int bossX = random.nextInt(GRID_WIDTH - 1);
            int bossY = random.nextInt(GRID_HEIGHT - 1);

            if (isAreaEmpty(bossX, bossY)) {
                dungeonGrid[bossX][bossY] = RoomType.BOSS_ROOM;
                dungeonGrid[bossX + 1][bossY] = RoomType.BOSS_ROOM;
                dungeonGrid[bossX][bossY + 1] = RoomType.BOSS_ROOM;
                dungeonGrid[bossX + 1][bossY + 1] = RoomType.BOSS_ROOM;
                placed = true;
            }
        }
    }

    private boolean isAreaEmpty(int x, int y) {
        return dungeonGrid[x][y] == RoomType.EMPTY &&
                dungeonGrid[x + 1][y] == RoomType.EMPTY &&
                dungeonGrid[x][y + 1] == RoomType.EMPTY &&
                dungeonGrid[x + 1][y + 1] == RoomType.EMPTY;
    }

    /**
     * Every EMPTY cell 4-connected to the start ends up ROOM; the shuffle changes only the order
     * of visits. If the boss area covers (0, 0), that cell is set to ROOM, but its in-grid
     * neighbours (1, 0) and (0, 1) are boss cells, so nothing else is marked.
     */
    private void generateLabyrinth(int startX, int startY) {
        dungeonGrid[startX][startY] = RoomType.ROOM;
        Integer[] directions = {0, 1, 2, 3}; // 0: Left, 1: Right, 2: Up, 3: Down
        Collections.shuffle(Arrays.asList(directions));

        for (int direction : directions) {
            int newX = startX;
            int newY = startY;

            switch (direction) {
                case 0:
                    newX--;
                    break;
                case 1:
                    newX++;
                    break;
                case 2:
                    newY--;
                    break;
                case 3:
                    newY++;
                    break;
            }

            if (isInBounds(newX, newY) && dungeonGrid[newX][newY] == RoomType.EMPTY) {
                dungeonGrid[newX][newY] = RoomType.ROOM;
                generateLabyrinth(newX, newY);
            }
        }
    }

    private boolean isInBounds(int x, int y) {
        return x >= 0 && x < GRID_WIDTH && y >= 0 && y < GRID_HEIGHT;
    }

    public RoomType[][] getDungeonGrid() {
        return dungeonGrid;
    }

    // Method to be called to regenerate the dungeon
    public void generateDungeon() {
        initializeGrid();
        placeBossRoom();
        generateLabyrinth(0, 0);
    }
}
