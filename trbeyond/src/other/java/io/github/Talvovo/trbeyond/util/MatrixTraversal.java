package io.github.Talvovo.trbeyond.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * Grid walker that stamps maze tiles into a String matrix and records each placed structure in
 * functionList, which placeThree and the corner/room helpers rewrite by popping entries their
 * sub-steps added.
 */
public class MatrixTraversal {
    private List<FunctionSpecifications> functionList = new ArrayList<>();
    private double probabilityRight = .5;
    private double probabilityOne = 1.0;
    private double probabilityRoom = .15; // Specifically for generation of maze, every forward can have a .15 chance of being a room
    private int numOfStructures; // Number of structures to be placed in the maze
    private boolean stairsPlaced; // Whether the stairs have been placed
    private double loopbackProb; // Probability of a loopback at a three-way
    private double deadendProb; // Probability of a deadend
    private int rows;
    private int columns;
    private String[][] matrix;
    private int currentRow;
    private int currentCol;
    private String currentDirection;
    private Random random; // Used for any probability

    // --- Generation state ---
    private int hallwaysSinceTurn = 0;
    private static final int MIN_HALLWAYS_BEFORE_TURN = 4;

    // The matrix size is derived from numOfStructures; rows and columns are not used
    public MatrixTraversal(int numOfStructures, double loopbackProb, double deadendProb, int rows, int columns, String direction) {

        this.numOfStructures = numOfStructures;
        this.stairsPlaced = false;
        this.loopbackProb = loopbackProb;
        this.deadendProb = deadendProb;

        // Size is numOfStructures + 50 on both axes, e.g. 30 structures gives 80, bumped to 81
        // columns and then 81 rows; the rows and columns arguments are ignored.
        this.rows = numOfStructures + 50;
        this.columns = numOfStructures + 50;

        // Ensure the number of columns is odd
        if (this.columns % 2 == 0) {
            this.columns++;
        }

        // Ensure rows >= columns for square or taller matrices
        if (this.rows < this.columns) {
            this.rows = this.columns;
        }

        // Every cell starts as " "; movement and lookahead treat only " " as free, so any other
        // fill value blocks all moves.
        this.matrix = new String[this.rows][this.columns];
        // Fill the matrix with " "
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.matrix[i][j] = " ";
            }
        }
        // Start is the centre, e.g. 81x81 gives (40, 40), leaving at least 25 free cells toward
        // each edge.
        currentRow = this.rows / 2;
        currentCol = this.columns / 2;
        // Mark start at matrix center
        this.matrix[currentRow][currentCol] = "i";
        this.currentDirection = direction;
        this.random = new Random();
        // Start player by moving up one tile
        moveUp("1");
        // moveUp can fail silently, but the counter is set to 1 regardless.
        hallwaysSinceTurn = 1; // Start at 1 to account for starter hallway
    }

    // Overload with default rows and columns
    public MatrixTraversal(int numOfStructures, double loopbackProb, double deadendProb, String direction) {
        this(numOfStructures, loopbackProb, deadendProb, 100, 100, direction);
    }

    // Method to display matrix
    public void displayMatrix() {
        for (int i = 0; i < this.rows; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < this.columns; j++) {
                sb.append(this.matrix[i][j]).append(" ");
            }
            System.out.println(sb.toString().trim());
        }
    }

    // Read room in front of currentDirection
    public String readUp() {
        int[] off = dirOffset(this.currentDirection);
        int r = this.currentRow + off[0];
        int c = this.currentCol + off[1];
        if (r >= 0 && r < this.rows && c >= 0 && c < this.columns) {
            return this.matrix[r][c];
        }
        // Out-of-bounds reads as empty, indistinguishable from a free in-grid cell.
        return " ";
    }

    // Helper: return offset for a direction
    private int[] dirOffset(String dir) {
        switch (dir) {
            case "north": return new int[]{-1, 0};
            case "south": return new int[]{1, 0};
            case "west":  return new int[]{0, -1};
            case "east":  return new int[]{0, 1};
            // Unknown directions yield a zero offset, so a move targets the current cell, which is
            // never " " once stamped, and therefore fails.
            default:     return new int[]{0, 0};
        }
    }

    // Helper: rotate directions
    private String rotateRight(String dir) {
        switch (dir) {
            case "north": return "east";
            case "east":  return "south";
            case "south": return "west";
            case "west":  return "north";
            default: return dir;
        }
    }

    private String rotateLeft(String dir) {
        switch (dir) {
            case "north": return "west";
            case "west":  return "south";
            case "south": return "east";
            case "east":  return "north";
            default: return dir;
        }
    }

    // Move in a relative direction ("forward", "back", "left", "right"). Returns true if moved.
    private boolean moveRelativeAndMark(String relative, String value) {
        // An unrecognised relative keeps the current heading, acting like "forward".
        String moveDir = currentDirection;
        switch (relative) {
            case "forward":
                moveDir = currentDirection;
                break;
            case "back":
                moveDir = rotateRight(rotateRight(currentDirection));
                break;
            case "left":
                moveDir = rotateLeft(currentDirection);
                break;
            case "right":
                moveDir = rotateRight(currentDirection);
                break;
        }

        int[] off = dirOffset(moveDir);
        int r = currentRow + off[0];
        int c = currentCol + off[1];
        if (r >= 0 && r < rows && c >= 0 && c < columns) {
            // target cell must be empty (" ") to be considered free
            if (!matrix[r][c].equals(" ")) return false;
            currentRow = r;
            currentCol = c;
            matrix[r][c] = value;
            return true;
        }
        return false;
    }

    // BasicMethods for the player
    public void moveUp(String value) {
        moveRelativeAndMark("forward", value);
    }

    public void moveDown(String value) {
        moveRelativeAndMark("back", value);
    }

    public void moveLeft(String value) {
        moveRelativeAndMark("left", value);
    }

    public void moveRight(String value) {
        moveRelativeAndMark("right", value);
    }

    public void setDirection(String direction) {
        // Null throws NullPointerException here rather than IllegalArgumentException.
        if (!(direction.equals("east") || direction.equals("west") || direction.equals("north") || direction.equals("south"))) {
            throw new IllegalArgumentException("Invalid direction. Choose from 'east', 'west', 'north', 'south'.");
        }
        this.currentDirection = direction;
    }

    public void placeDeadend() {
        // the tile is only marked if the tile in front is free
        moveUp("D");
        // The deadend entry is recorded even when moveUp found the tile occupied.
        functionList.add(new FunctionSpecifications("deadend"));
    }

    // Place a right corner followed by a deadend
    public void placeCornerDeadend() {
        moveUp("2");
        changeRightPerspective();
        placeDeadend();
        // Replaces the deadend just logged by placeDeadend; the corner "2" itself was not logged,
        // so only one entry is removed.
        if (!functionList.isEmpty()) functionList.remove(functionList.size() - 1);
        functionList.add(new FunctionSpecifications("corner_deadend"));
    }

    public void placeStairs() {
        if (!stairsPlaced) {
            // Place stairs if they have not been placed yet
            moveUp("S");
            stairsPlaced = true;
            functionList.add(new FunctionSpecifications("stairs"));
            // These counters are declared further down as instance fields; resetting them makes
            // the stairs act like a fresh start for room and turn pacing.
            turnBalance = 0;
            hallwaysSinceRoom = 0;
            hallwaysSinceTurn = 0;
        } else {
            // Place a deadend if stairs have already been placed
            placeDeadend();
        }
    }

    public void placeOne() {
        moveUp("1");
        functionList.add(new FunctionSpecifications("hallway"));
    }

    public void placeRoom() {
        // Net effect is "R" then two "1" tiles but one "room" entry: the first hallway entry is
        // swapped for room, the second stays as "hallway".
        moveUp("R");
        placeOne(); // inside the room the player walks a hallway
        if (!functionList.isEmpty()) functionList.remove(functionList.size() - 1); // Remove the last hallway function
        functionList.add(new FunctionSpecifications("room")); // Add a room function
        placeOne(); // outside the room the player walks a hallway
        hallwaysSinceTurn = 0; // Reset hallway counter after room
    }

    public void placeTwo() {
        // Place a right turn
        moveUp("2");
        // Turns right after stamping "2", so the following hallway leaves the corner sideways.
        changeRightPerspective();
        placeOne();
        if (!functionList.isEmpty()) functionList.remove(functionList.size() - 1); // Remove the last hallway function
        functionList.add(new FunctionSpecifications("corner")); // Add a corner function
        hallwaysSinceTurn = 0; // Reset hallway counter after corner
    }

    public int determineHallwayLength() { // Determine the length of the hallway to place a three-way
        int maxLength = 6; // Maximum length of a hallway
        int length = 0;

        // Simulate the hallway in the current direction from a copied position
        int[] off = dirOffset(currentDirection);
        int r = currentRow;
        int c = currentCol;

        // Counts free cells straight ahead, capped at 6; stops at the first edge or non-" " cell,
        // so the result is 0..6.
        for (int i = 0; i < maxLength; i++) {
            r += off[0];
            c += off[1];
            // Check for out-of-bounds or end of hallway marker
            if (r < 0 || r >= rows || c < 0 || c >= columns) break;
            if (!matrix[r][c].equals(" ")) break; // stop if occupied or special
            length++;
        }

        return length;
    }

    // small lightweight record for explicit stack-based DFS
    private static final class PosState {
        final int r, c;
        final String dir;

        PosState(int r, int c, String dir) {
            this.r = r;
            this.c = c;
            this.dir = dir;
        }
    }

    /**
     * hallwayLength is not read; deadend and stairs branches measure the side corridor with
     * determineHallwayLength instead.
     */
    public void placeThree(String successDirectionLeftOrRight, String notSuccessLoopbackDeadendStairs, int hallwayLength) {
        moveUp("3");
        // Check the input and place accordingly
        String originalDirection = currentDirection; // Store the original direction
        int originalRow = currentRow; // Store the original row
        int originalCol = currentCol; // Store the original column
        // "right" means the main path continues right, so the side branch is built to the left
        // first, then state is restored and the walker turns right.
        if (successDirectionLeftOrRight.equals("right")) {
            changeLeftPerspective();
            if (notSuccessLoopbackDeadendStairs.equals("loopback")) {
                moveUp("L");
                // The loopback branch stamps "L", a corner, then a corner-deadend, and collapses
                // the corner and corner_deadend entries into one three_way entry.
                placeTwo();
                placeCornerDeadend();
                if (functionList.size() >= 2) {
                    functionList.remove(functionList.size() - 1); // Remove corner_deadend function
                    functionList.remove(functionList.size() - 1); // Remove "2" function
                }
                functionList.add(new FunctionSpecifications("three_way", "right", "loopback", 1));
            } else if (notSuccessLoopbackDeadendStairs.equals("deadend")) {
                int hallwayLen = determineHallwayLength();
                // The marker encodes the side length, e.g. 4 free cells gives "D3", then three "1"
                // tiles and a final "D" attempt on the fifth cell if still free. With 0 free cells
                // this produces "D-1" and the marker itself is not placed.
                String st = "D"+(hallwayLen - 1);
                moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    moveUp("1");
                }
                placeDeadend();
                if (!functionList.isEmpty()) {
                    functionList.remove(functionList.size() - 1); // Remove deadend function.
                }
                functionList.add(new FunctionSpecifications("three_way","right", "deadend", hallwayLen - 1));
            } else if (notSuccessLoopbackDeadendStairs.equals("stairs")) {
                int hallwayLen = determineHallwayLength();
                String st = "S"+(hallwayLen - 1);
                moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    moveUp("1");
                }
                // placeStairs resets turnBalance and the room and turn counters even though the
                // walker then returns to the junction.
                placeStairs();
                if (!functionList.isEmpty()) {
                    functionList.remove(functionList.size() - 1);
                }
                functionList.add(new FunctionSpecifications("three_way","right", "stairs", hallwayLen - 1));
            }
            // Restoring position and heading here is what lets the main path resume from the "3"
            // tile after the side branch moved the walker.
            currentRow = originalRow;
            currentCol = originalCol;
            currentDirection = originalDirection;
            changeRightPerspective();
            moveUp("1");
        } else {
            changeRightPerspective();
            if (notSuccessLoopbackDeadendStairs.equals("loopback")) {
                moveUp("L");
                placeTwo();
                placeCornerDeadend();
                if (functionList.size() >= 2) {
                    functionList.remove(functionList.size() - 1); // Remove corner_deadend function
                    functionList.remove(functionList.size() - 1); // Remove "2" function
                }
                functionList.add(new FunctionSpecifications("three_way","left", "loopback", 1));
            } else if (notSuccessLoopbackDeadendStairs.equals("deadend")) {
                int hallwayLen = determineHallwayLength();
                String st = "D"+(hallwayLen - 1);
                moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    moveUp("1");
                }
                placeDeadend();
                if (!functionList.isEmpty()) {
                    functionList.remove(functionList.size() - 1); // Remove deadend function.
                }
                functionList.add(new FunctionSpecifications("three_way","left", "deadend", hallwayLen - 1));
            } else if (notSuccessLoopbackDeadendStairs.equals("stairs")) {
                int hallwayLen = determineHallwayLength();
                String st = "S"+(hallwayLen - 1);
                moveUp(st);
                for (int i = 0; i < hallwayLen - 1; i++) {
                    moveUp("1");
                }
                placeStairs();
                if (!functionList.isEmpty()) {
                    functionList.remove(functionList.size() - 1);
                }
                functionList.add(new FunctionSpecifications("three_way","left", "stairs", hallwayLen - 1));
            }
            currentRow = originalRow;
            currentCol = originalCol;
            currentDirection = originalDirection;
            changeLeftPerspective();
            moveUp("1");
        }
    }

    /**
     * Same rotation as rotateRight but through setDirection; an invalid current direction matches
     * no case and is left unchanged.
     */
    public void changeRightPerspective() {
        switch (currentDirection) {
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

    public void changeLeftPerspective() {
        switch (currentDirection) {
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

    public void exampleMaze() {
        placeOne();
        placeOne();
        placeTwo();
        placeOne();
        placeOne();
        placeRoom();
        placeThree("left","loopback", 1);
        placeOne();
        placeRoom();
        placeOne();
        placeRoom();
        placeThree("left","loopback", 1);
        placeOne();
        placeOne();
        placeOne();
        placeThree("right","loopback", 1);
        placeOne();
        placeRoom();
        placeThree("right","deadend", 5);
        placeOne();
        placeOne();
        placeThree("left","deadend", 2);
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

    public void placeThreeAndTurn(String direction) {
        // The loopback check comes first; only a failing roll reaches the deadend/stairs choice,
        // so deadend odds are effectively (1 - loopbackProb) * deadendProb before stairs exist.
        double r = random.nextDouble();
        double currentLoopbackProb = loopbackProb;
        double currentDeadendProb = deadendProb;

        if (r < currentLoopbackProb) {
            placeThree(direction, "loopback",1);
        } else {
            if (!stairsPlaced) {
                double p = random.nextDouble();
                if (p < currentDeadendProb) {
                    // The 1 passed here is not used by placeThree.
                    placeThree(direction,"deadend", 1);
                } else {
                    placeThree(direction,"stairs", 1);
                }
            } else {
                placeThree(direction,"deadend", 1);
            }
        }
    }

    // --- Corner support ---
    private int hallwaysSinceRoom = 999; // allow room immediately once a first hallway exists
    private int turnBalance = 0; // right turns minus left turns
    private final double CORNER_PROB = 0.15; // probability to try a corner at eligible position

    // Place a corner using forward then to a chosen side ("right" or "left" relative to entering).
    private boolean placeCornerSide(String side) {
        // Any side other than "right" is treated as left.
        boolean rightTurn = "right".equals(side);
        int[] fOff = dirOffset(currentDirection);
        int fR = currentRow + fOff[0];
        int fC = currentCol + fOff[1];
        String turnDir = rightTurn ? rotateRight(currentDirection) : rotateLeft(currentDirection);
        int[] tOff = dirOffset(turnDir);
        int tR = fR + tOff[0];
        int tC = fC + tOff[1];
        // Both the forward and the turned cell must be in bounds and free before either is
        // stamped, so a failed corner leaves the grid untouched.
        if (fR < 0 || fR >= rows || fC < 0 || fC >= columns) return false;
        if (tR < 0 || tR >= rows || tC < 0 || tC >= columns) return false;
        if (!matrix[fR][fC].equals(" ")) return false;
        if (!matrix[tR][tC].equals(" ")) return false;
        matrix[fR][fC] = "2";
        matrix[tR][tC] = "1";
        currentRow = tR;
        currentCol = tC;
        currentDirection = turnDir;
        functionList.add(new FunctionSpecifications("corner", side, null,1));
        if (rightTurn) turnBalance++; else turnBalance--;
        hallwaysSinceRoom = 0; // conservative: delay room after a corner
        hallwaysSinceTurn = 0; // Reset hallway counter after turn
        return true;
    }

    // --- Generation: DFS ---
    public void generateMaze() {
        // At least one structure is attempted even for zero or negative input.
        int target = Math.max(1, this.numOfStructures);

        Deque<PosState> stack = new ArrayDeque<>();
        stack.push(new PosState(currentRow, currentCol, currentDirection));
        int placed = 0;

        // The stack top is the resume point; pushing after each success makes the walk continue
        // from the newest tile, and popping backtracks.
        while (!stack.isEmpty() && placed < target) {
            PosState state = stack.peek();
            currentRow = state.r;
            currentCol = state.c;
            currentDirection = state.dir;

            List<String> moves = new ArrayList<>();
            moves.add("forward");
            moves.add("left");
            moves.add("right");
            Collections.shuffle(moves, random);

            boolean moved = false;
            for (String rel : moves) {
                int prevR = currentRow, prevC = currentCol;
                String prevDir = currentDirection;
                boolean attemptedCorner = false;
                boolean cornerSucceeded = false;
                // Corner attempt only once enough hallways were placed since the last turn
                if (hallwaysSinceTurn >= MIN_HALLWAYS_BEFORE_TURN && random.nextDouble() < CORNER_PROB) {
                    attemptedCorner = true;
                    String chosenSide = random.nextBoolean() ? "right" : "left";
                    // Once net turns reach +/-2 the side is forced the other way, keeping the path
                    // from spiralling back on itself.
                    if (turnBalance >= 2) chosenSide = "left"; else if (turnBalance <= -2) chosenSide = "right";
                    cornerSucceeded = placeCornerSide(chosenSide);
                }
                if (cornerSucceeded) {
                    // corner already stamped 2 and 1 and direction updated
                    placed++;
                    stack.push(new PosState(currentRow, currentCol, currentDirection));
                    moved = true;
                    break; // continue DFS from corner tile
                }

                // Room placement (a corner resets the room counter)
                boolean placedRoom = false;
                if (hallwaysSinceRoom >= 2 && random.nextDouble() < probabilityRoom) {
                    int[] off = dirOffset(currentDirection);
                    int r1 = currentRow + off[0];
                    int c1 = currentCol + off[1];
                    if (r1 < 0 || r1 >= rows || c1 < 0 || c1 >= columns) {
                        // room entry outside bounds
                    } else if (matrix[r1][c1].equals(" ")) {
                        // placeRoom stamps up to three tiles but counts as one structure; its own
                        // moveUp calls may stop early if later cells are taken.
                        placeRoom();
                        placedRoom = true;
                        placed += 1;
                        hallwaysSinceRoom = 0;
                        stack.push(new PosState(currentRow, currentCol, currentDirection));
                        moved = true;
                        break;
                    }
                }

                // Only reached when no corner or room was placed for this move.
                boolean ok = moveRelativeAndMark(rel, "1");
                if (!ok) {
                    // A failed move changes nothing, so this restore only guards against state
                    // changes earlier in the iteration.
                    currentRow = prevR;
                    currentCol = prevC;
                    currentDirection = prevDir;
                    continue;
                } else {
                    functionList.add(new FunctionSpecifications("hallway"));
                    placed++;
                    hallwaysSinceRoom++;
                    hallwaysSinceTurn++; // count hallway for turn threshold
                    stack.push(new PosState(currentRow, currentCol, currentDirection));
                    moved = true;
                    break;
                }
            }

            if (!moved) {
                // A stuck tile is turned into a deadend unless it is the start or already one, so
                // revisiting a popped tile never logs it twice.
                if (!matrix[currentRow][currentCol].equals("i") && !matrix[currentRow][currentCol].equals("D")) {
                    matrix[currentRow][currentCol] = "D";
                    functionList.add(new FunctionSpecifications("deadend"));
                }
                stack.pop();
            }
        }

        // Guarantees exactly one stairs attempt after generation; from the final walker state it
        // can fail silently if the cell ahead is occupied while still being logged and marking
        // stairsPlaced.
        if (!this.stairsPlaced) {
            placeStairs();
        }
    }

    public List<FunctionSpecifications> readFunctions() {
        for (FunctionSpecifications func : functionList) {
            System.out.println(func.toString());
        }
        // Returns the live list, not a copy, so callers' changes affect later placement
        // bookkeeping.
        return functionList;
    }

    public List<FunctionSpecifications> getFunctions() {
        return functionList;
    }
}
