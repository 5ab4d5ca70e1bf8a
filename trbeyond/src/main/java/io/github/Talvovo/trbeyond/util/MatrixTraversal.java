/*
 * Builds a maze layout on a square grid of one-character strings by moving a cursor cell by cell
 * from the centre and writing a symbol into each cell it enters. All steps are relative to the
 * facing in currentDirection, and turns rotate that facing. Each placement method appends a
 * FunctionSpecifications label to functionList, so the list records the pieces in placement order.
 * Compound pieces call simpler ones and then swap the helper's entry for their own label.
 * generateMaze chooses pieces at random, with probabilities that shift after each choice;
 * exampleMaze replays a fixed sequence.
 */
package io.github.Talvovo.trbeyond.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatrixTraversal {

    /**
     * One entry per placed piece, in order. Compound placements remove the entries their helpers
     * add, so each call adds one label, except placeRoom, which adds two.
     */
    private List<FunctionSpecifications> functionList = new ArrayList<>();
    /**
     * Chance that placeTurn picks a right turn. It starts at 0.5, and after the first turn it is
     * forced to 0 or 1, so later turns alternate sides.
     */
    private double probabilityRight = 0.5;
    /**
     * Chance that placeStraight picks a hallway over a room. It starts at 1, so the first straight
     * piece is always a hallway.
     */
    private double probabilityOne = 1;
    private double probabilityRoom = 0;
    /**
     * Counted down by generateMaze until it reaches 1, so a second generateMaze call places no
     * random pieces and only ends with placeStairs.
     */
    private int numOfStructures;
    /**
     * Set by the first successful placeStairs; every later stairs request becomes a dead end
     * instead.
     */
    private boolean stairsPlaced;
    private double loopbackProb;
    private double deadendProb;
    private int rows;
    private int columns;
    private String[][] matrix;
    /**
     * Cursor position in the matrix; each move method steps it by one cell and stops at the grid
     * edge.
     */
    private int currentRow;
    private int currentCol;
    /**
     * Expected to be "east", "west", "north" or "south"; any other value makes every move method
     * write to the current cell without moving.
     */
    private String currentDirection;
    private Random random;
    

    public MatrixTraversal(int numOfStructures, double loopbackProb, double deadendProb, int rows, int columns, String direction) {
        this.numOfStructures = numOfStructures;
        this.stairsPlaced = false;
        this.loopbackProb = loopbackProb;
        this.deadendProb = deadendProb;

        // The grid size comes from numOfStructures: for 10 structures, 60 becomes 61 columns
        // because the width is forced odd, and the rows are raised to 61, giving a square grid.
        this.rows = numOfStructures + 50;
        this.columns = numOfStructures + 50;

        if (this.columns % 2 == 0) this.columns = this.columns + 1;

        if (this.rows < this.columns) this.rows = this.columns;

        this.matrix = new String[this.rows][this.columns];

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.matrix[i][j] = " ";
            }
        }

        // The cursor starts at the exact centre, for example cell (30, 30) in a 61 by 61 grid, so
        // the maze can grow about 30 cells in any direction.
        currentRow = this.rows / 2;
        currentCol = this.columns / 2;
        this.matrix[currentRow][currentCol] = "i";
        this.currentDirection = direction;

        this.random = new Random();

        // The start cell is marked "i", and one hallway cell is written ahead of it before any
        // piece is placed.
        moveUp("1");
    }

    public MatrixTraversal(int numOfStructures, double loopbackProb, double deadendProb, String direction) {
        this(numOfStructures, loopbackProb, deadendProb, 100, 100, direction);
    }

    /**
     * Prints one grid row per line with a space between cells; trimming drops the trailing empty
     * cells of each row.
     */
    public void displayMatrix() {
        for (int i = 0; i < this.rows; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < this.columns; j++) {
                sb.append(this.matrix[i][j]).append(" ");
            }
            System.out.println(sb.toString().trim());
        }
    }

    /**
     * Steps the cursor exactly as moveUp does but only reads the cell, leaving the cursor moved;
     * callers must restore the position themselves, as determineHallwayLength does.
     */
    public String readUp() {
        // Move up according to current direction
        switch (this.currentDirection) {
            case "east":
                if (this.currentRow > 0) {
                    this.currentRow--;
                }
                break;
            case "west":
                if (this.currentRow < this.rows - 1) {
                    this.currentRow++;
                }
                break;
            case "south":
                if (this.currentCol < this.columns - 1) {
                    this.currentCol++;
                }
                break;
            case "north":
                if (this.currentCol > 0) {
                    this.currentCol--;
                }
                break;
        }

        return this.matrix[this.currentRow][this.currentCol];

    }

    /**
     * The forward step for each facing: east decreases the row, west increases it, south increases
     * the column and north decreases it. At an edge the cursor stays put and its own cell is
     * overwritten.
     */
    public void moveUp(String value) {
        // Move up according to current direction
        switch (this.currentDirection) {
            case "east":
                if (this.currentRow > 0) {
                    this.currentRow--;
                }
                break;
            case "west":
                if (this.currentRow < this.rows - 1) {
                    this.currentRow++;
                }
                break;
            case "south":
                if (this.currentCol < this.columns - 1) {
                    this.currentCol++;
                }
                break;
            case "north":
                if (this.currentCol > 0) {
                    this.currentCol--;
                }
                break;
        }

        this.matrix[this.currentRow][this.currentCol] = value;
    }

    /**
     * Steps opposite to moveUp for the same facing, with the same edge clamping.
     */
    public void moveDown(String value) {
        // Move down according to current direction
        switch (this.currentDirection) {
            case "east":
                if (this.currentRow < this.rows - 1) {
                    this.currentRow++;
                }
                break;
            case "west":
                if (this.currentRow > 0) {
                    this.currentRow--;
                }
                break;
            case "south":
                if (this.currentCol > 0) {
                    this.currentCol--;
                }
                break;
            case "north":
                if (this.currentCol < this.columns - 1) {
                    this.currentCol++;
                }
                break;
        }
        this.matrix[this.currentRow][this.currentCol] = value;
    }

    /**
     * For east the left step decreases the column, which matches moveUp for north, one
     * quarter-turn anticlockwise.
     */
    public void moveLeft(String value) {
        // Move left according to current direction
        switch (this.currentDirection) {
            case "east":
                if (this.currentCol > 0) {
                    this.currentCol--;
                }
                break;
            case "west":
                if (this.currentCol < this.columns - 1) {
                    this.currentCol++;
                }
                break;
            case "south":
                if (this.currentRow < this.rows - 1) {
                    this.currentRow++;
                }
                break;
            case "north":
                if (this.currentRow > 0) {
                    this.currentRow--;
                }
                break;
        }
        this.matrix[this.currentRow][this.currentCol] = value;
    }

    /**
     * Mirror of moveLeft for each facing, with the same edge clamping.
     */
    public void moveRight(String value) {
        // Move right according to current direction
        switch (this.currentDirection) {
            case "east":
                if (this.currentCol < this.columns - 1) {
                    this.currentCol++;
                }
                break;
            case "west":
                if (this.currentCol > 0) {
                    this.currentCol--;
                }
                break;
            case "south":
                if (this.currentRow > 0) {
                    this.currentRow--;
                }
                break;
            case "north":
                if (this.currentRow < this.rows - 1) {
                    this.currentRow++;
                }
                break;
        }
        this.matrix[this.currentRow][this.currentCol] = value;
    }

    public void setDirection(String direction) {
        // Only the four compass words pass; anything else throws before the facing changes.
        if (!(direction.equals("east") || direction.equals("west") || direction.equals("north") || direction.equals("south"))) {
            throw new IllegalArgumentException("Invalid direction. Choose from 'east', 'west', 'north', 'south'.");
        }
        this.currentDirection = direction;
    }

    public void placeDeadend() {
        this.moveUp("D");
        this.functionList.add(new FunctionSpecifications("deadend"));
    }

    /**
     * Draws a "2" cell, turns right for good, then puts a "D" one cell further on.
     */
    public void placeCornerDeadend() {
        this.moveUp("2");
        changeRightPerspective();
        placeDeadend();
        // Replaces the "deadend" entry just added by placeDeadend, so this piece leaves a single
        // "corner_deadend" entry.
        if (!this.functionList.isEmpty())
            this.functionList.remove(functionList.size() -1);
        this.functionList.add(new FunctionSpecifications("corner_deadend"));
    }

    /**
     * Only the first call draws "S" and adds a "stairs" entry; every later call draws "D" and adds
     * "deadend".
     */
    public void placeStairs() {
        if (!this.stairsPlaced) {
            this.moveUp("S");
            this.stairsPlaced = true;
            this.functionList.add(new FunctionSpecifications("stairs"));
        } else 
            placeDeadend();

    }
    
    public void placeOne() {
        this.moveUp("1");
        functionList.add(new FunctionSpecifications("hallway"));
        
    }
    /**
     * Writes three cells in a row, "R", "1" and "1", and leaves the entries "room" and "hallway":
     * the first placeOne entry is swapped for "room" and the second stays.
     */
    public void placeRoom() {
        this.moveUp("R");
        placeOne();
        if (!this.functionList.isEmpty())
            this.functionList.remove(functionList.size() -1);
        this.functionList.add(new FunctionSpecifications("room"));
        placeOne();
    }

    /**
     * A corner: it writes "2", turns the facing right permanently, and writes one "1" past the
     * turn, leaving one "corner" entry.
     */
    public void placeTwo() {
        this.moveUp("2");
        changeRightPerspective();
        placeOne();
        if (!this.functionList.isEmpty())
            this.functionList.remove(functionList.size() - 1);
        this.functionList.add(new FunctionSpecifications("corner"));
    }

    /**
     * Probes up to 6 cells ahead without moving, stopping at the first filled cell. Each empty cell
     * adds 1 and the filled cell takes 1 away, never below 0. Six empty cells give 6; two empty
     * cells and then a filled one give 1. The position is restored afterwards.
     */
    public int determineHallwayLength() {
        int orgCol = this.currentCol;
        int orgRow = this.currentRow;
        int maxLength = 6;
        int length = 0;

        while (maxLength > 0) {
            maxLength--;
            
            if (this.readUp().equals(" ")) {
                length++;
            } else {
                length--;
                if (length < 0) length = 0;
                break;
            }
        }
        this.currentRow = orgRow;
        this.currentCol = orgCol;
        return length;
    }

    /**
     * A junction: it writes "3", sends a side branch away from the success side, then returns to
     * the junction and continues toward the success side. The hallwayLength argument is not read;
     * deadend and stairs branches size themselves by probing.
     */
    public void placeThree(String successDirectionLeftOrRight, String notSuccessLoopbackDeadendStairs, int hallwayLength) {
        String st;
        this.moveUp("3");
        // Saved so that after drawing the side branch the cursor can come back to the "3" cell
        // with its facing before the branch turn.
        String originalDirection = this.currentDirection;
        int originalRow = this.currentRow;
        int originalCol = this.currentCol;

        if (successDirectionLeftOrRight.equals("right")) {
            changeLeftPerspective();
            if (notSuccessLoopbackDeadendStairs.equals("loopback")) {
                // The loopback branch writes "L", then a corner ("2", right turn, "1"), then a
                // corner dead end ("2", right turn, "D"), which bends the branch back the way it
                // came.
                this.moveUp("L");
                placeTwo();
                placeCornerDeadend();
                
                // Drops the "corner" and "corner_deadend" entries added by the branch helpers, so
                // the whole junction is one "three_way" entry.
                if (this.functionList.size() >= 2) {
                    this.functionList.remove(functionList.size() - 1);
                    this.functionList.remove(functionList.size() - 1);
                }
                this.functionList.add(new FunctionSpecifications("three_way", "right", "loopback", 1));

            } else if (notSuccessLoopbackDeadendStairs.equals("deadend")) {
                int hallwayLen = determineHallwayLength();
                // The cell label carries the branch length minus one, for example "D3" when the
                // probe finds 4. A probe result of 0 leaves the branch undrawn.
                if (hallwayLen > 0) {
                    st = "D" + (hallwayLen - 1);
                    this.moveUp(st);
                    for (int i = 0; i < hallwayLen - 1; i++) {
                        this.moveUp("1");
                    }
                    placeDeadend();
                
                
                    if (!this.functionList.isEmpty())
                        this.functionList.remove(functionList.size() - 1);
                }
                this.functionList.add(new FunctionSpecifications("three_way", "right", "deadend", Math.max(0, hallwayLen - 1)));

            } else if (notSuccessLoopbackDeadendStairs.equals("stairs")) {
                int hallwayLen = determineHallwayLength();
                // The stairs branch uses the same probe and length label as the deadend branch,
                // with "S" in place of "D", and ends in placeStairs.
                st = "S" + (hallwayLen - 1);
                this.moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    this.moveUp("1");
                }
                placeStairs();
                
                
                if (!this.functionList.isEmpty())
                    this.functionList.remove(functionList.size() - 1);
                this.functionList.add(new FunctionSpecifications("three_way", "right", "stairs", hallwayLen - 1));

            }
            // Jumps back to the "3" cell and restores the facing from before the branch turn. Then
            // the right turn below points the main path at the success side, and one "1" is
            // written past the junction.
            this.currentRow = originalRow;
            this.currentCol = originalCol;
            this.currentDirection = originalDirection;
            changeRightPerspective();
            moveUp("1");
        } else {
            // Mirror of the right case: the side branch turns right and the main path later
            // continues to the left.
            changeRightPerspective();
            if (notSuccessLoopbackDeadendStairs.equals("loopback")) {
                this.moveUp("L");
                placeTwo();
                placeCornerDeadend();
                
                if (this.functionList.size() >= 2) {
                    this.functionList.remove(functionList.size() - 1);
                    this.functionList.remove(functionList.size() - 1);
                }
                this.functionList.add(new FunctionSpecifications("three_way", "left", "loopback", 1));

            } else if (notSuccessLoopbackDeadendStairs.equals("deadend")) {
                int hallwayLen = determineHallwayLength();
                // The same probe and "D" length label as the right-hand deadend branch; a probe of
                // 0 draws no branch but still records a three_way entry with length 0.
                if (hallwayLen > 0) {
                    st = "D" + (hallwayLen - 1);
                    this.moveUp(st);
                    for (int i = 0; i < hallwayLen - 1; i++) {
                        this.moveUp("1");
                    }
                    placeDeadend();
                
                
                    if (!this.functionList.isEmpty())
                        this.functionList.remove(functionList.size() - 1);
                }
                this.functionList.add(new FunctionSpecifications("three_way", "left", "deadend", Math.max(0, hallwayLen - 1)));

            } else if (notSuccessLoopbackDeadendStairs.equals("stairs")) {
                int hallwayLen = determineHallwayLength();
                st = "S" + (hallwayLen - 1);
                this.moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    this.moveUp("1");
                }
                placeStairs();
                
                
                if (!this.functionList.isEmpty())
                    this.functionList.remove(functionList.size() - 1);
                this.functionList.add(new FunctionSpecifications("three_way", "left", "stairs", hallwayLen - 1));
            }
            this.currentRow = originalRow;
            this.currentCol = originalCol;
            this.currentDirection = originalDirection;
            changeLeftPerspective();
            moveUp("1");
        }
    }

    /**
     * Rotates the facing a quarter-turn clockwise: east, south, west, north and back to east.
     */
    public void changeRightPerspective() {
         switch (this.currentDirection) {
            case "east":
                setDirection("south");
                break;
            case "south":
                setDirection("west");
                break;
            case "west":
                setDirection("north");
                break;
            case "north":
                setDirection("east");
                break;
        }
    }

    /**
     * Rotates the facing a quarter-turn anticlockwise, the exact inverse of
     * changeRightPerspective.
     */
    public void changeLeftPerspective() {
         switch (this.currentDirection) {
            case "east":
                setDirection("north");
                break;
            case "north":
                setDirection("west");
                break;
            case "west":
                setDirection("south");
                break;
            case "south":
                setDirection("east");
                break;
        }
    }

    /**
     * A fixed piece sequence with no random draws; its three-way length arguments have no effect
     * because placeThree probes lengths itself.
     */
    public void exampleMaze() {

        placeOne();
        placeOne();
        placeTwo();
        placeOne();
        placeOne();
        placeRoom();
        placeThree("left", "loopback", 1);
        placeOne();
        placeRoom();
        placeOne();
        placeRoom();
        placeThree("left", "loopback", 1);
        placeOne();
        placeOne();
        placeOne();
        placeThree("right", "loopback", 1);
        placeOne();
        placeRoom();
        placeThree("right", "deadend", 5);
        placeOne();
        placeOne();
        placeThree("left", "deadend", 2);
        placeOne();
        placeTwo();
        placeOne();
        placeOne();
        placeOne();
        placeOne();
        placeOne();
        placeTwo();
        placeOne();
        placeOne();
        placeStairs();
    }

    /**
     * Picks the side branch type for a junction. With loopbackProb 0.2 and deadendProb 0.5, before
     * stairs exist the odds are 0.2 loopback, 0.4 deadend and 0.4 stairs; after stairs exist, any
     * non-loopback draw becomes a deadend.
     */
    public void placeThreeAndTurn(String direction) {

        double r = random.nextDouble();
        double currentLoopbackProb = this.loopbackProb;
        double currentDeadendProb = this.deadendProb;
        
        if (r < currentLoopbackProb) {
            placeThree(direction, "loopback", 1);
        } else {
            if (!this.stairsPlaced) {
                double p = random.nextDouble();
                if (p < currentDeadendProb) {
                    placeThree(direction, "deadend", 1);


                } else {
                    placeThree(direction, "stairs", 1);
                }
            } else 
                placeThree(direction, "deadend", 1);
        }
    }

    /**
     * A right turn is a plain corner or a three-way junction with even odds, while a left turn is
     * always a three-way junction. placeTwo can only turn right.
     */
    public void placeTurn() {
        // Determine whether to place a three placement turn or a two placement turn
        double r = random.nextDouble();
        if (r < probabilityRight) {  // Right turn
            double p = random.nextDouble();
            if (p < 0.5) {
                placeTwo();
                updateTurnProbabilities("right");
            } else {
                placeThreeAndTurn("right");
                updateTurnProbabilities("right");
            }
        } else {  // Left turn
            placeThreeAndTurn("left");
            updateTurnProbabilities("left");
        }
    }

    /**
     * Forces the next turn to the opposite side: after a left turn probabilityRight becomes 1, and
     * after a right turn it becomes 0.
     */
    public void updateTurnProbabilities(String direction) {
        if (direction.equals("left")) {
            probabilityRight = 1;
        } else if (direction.equals("right")) {
            probabilityRight = 0;
        }
    }

    /**
     * A draw at or above probabilityOne places a room, so the chance of a room is 1 minus
     * probabilityOne.
     */
    public void placeStraight() {

        // Determine whether to place One or Room
        double r = random.nextDouble();
        if (r < probabilityOne) {
            placeOne();
            updateStraightProbabilities("one");
        } else {
            placeRoom();
            updateStraightProbabilities("room");
        }

    }

    public void updateStraightProbabilities(String placed) {
        if (placed.equals("one")) {
            // Each hallway raises the chance of a room by 0.1. After three hallways probabilityOne
            // is 0.7, giving a 30% room chance, and the floor of 0 makes a room certain after ten
            // hallways.
            probabilityOne = Math.max(0, probabilityOne - 0.1);
            probabilityRoom = Math.min(1, probabilityRoom + 0.1);
        } else if (placed.equals("room")) {
            // A room resets the odds so that the next straight piece is a hallway.
            probabilityOne = 1;
            probabilityRoom = 0;
        }
    }

    /**
     * Places numOfStructures minus 1 random pieces and then ends the maze with placeStairs, which
     * becomes a dead end if a junction branch already placed the stairs.
     */
    public void generateMaze() {
        // Initialize probabilities and counters
        double probabilityStraight = 1.0;  // Start with 100% chance for a straight piece
        double probabilityTurn = 0.0;      // Start with 0% chance for a turn
        double minStraight = 0.2;
        double maxStraight = 1.0;
        double minTurn = 0.0;
        double maxTurn = 0.8;
        
        // Counter for guaranteed straight pieces
        int placeOneCount = 2;  // First two straight pieces are guaranteed

        // While probabilityStraight is 1.0, the check below always succeeds, because nextDouble is
        // below 1; so the two pieces after the start and after each turn are always straight.
        while (numOfStructures > 1) {
            double r = random.nextDouble();
            if (r < probabilityStraight) {
                if (placeOneCount > 0) {
                    // Guaranteed straight piece
                    placeStraight();
                    placeOneCount--;
                } else {
                    // Gradually decrease probability of a straight piece and increase a turn
                    placeStraight();
                    // Once the guaranteed pieces are used up, each further straight lowers the
                    // odds from 1.0 to 0.7, then 0.4, then the floor of 0.2, so a turn becomes
                    // more likely the longer a run gets.
                    probabilityStraight = Math.max(minStraight, probabilityStraight - 0.3);
                    probabilityTurn = 1.0 - probabilityStraight;
                }
            } else {
                placeTurn();
                // Reset probabilities to prefer straight pieces
                probabilityStraight = 1.0;
                probabilityTurn = 0.0;
                placeOneCount = 2;  // Reset counter to ensure next two are straight
            }
            
            numOfStructures--;
        }

        placeStairs();
    }
    

    /**
     * Prints each entry and then returns the live list itself, as getFunctions does, so changes by
     * the caller affect this object's list.
     */
    public List<FunctionSpecifications> readFunctions() {
        for (FunctionSpecifications func : this.functionList) {
            System.out.println(func.toString());
        }
        return this.functionList;
    }

    public List<FunctionSpecifications> getFunctions() {
        return this.functionList;
    }

}
