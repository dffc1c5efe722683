/*
 * Holds a 320 by 128 grid of tile codes for the game world, plus a per-column height profile,
 * camera offsets, screen shake, slow-motion state and level and session flags. Collision queries
 * read map through range tests on the codes, and each query has its own rule for cells off the
 * map. generateRenderMap derives renderMap from map by looking at each cell's neighbours, so after
 * put or clean change map it must run again for renderMap to match. update advances the world
 * clock and shake on each call and caps the horizontal scroll. reinit clears the grid and effect
 * state, and copyWorld takes the grid, the heights and some flags from another instance.
 */
package com.galsaria.gunslugs2free;

public class TileMap {
    public static final int MAPHEIGHT = 128;
    public static final int MAPWIDTH = 320;
    public static final int TOPWORLD = 11;
    /**
     * The cell codes are ordered so that range tests pick out classes: 5 and up count for isSolid,
     * only 5 and 6 for isSolidBelow, 4 to 7 for isSolidMonster, and anything above 1 blocks
     * isEmpty.
     */
    public static final int cDOWNTILE = 7;
    public static final int cEMPTY = 0;
    public static final int cMARKER = 2;
    public static final int cMARKERSOLID = 8;
    public static final int cNOBULLETBLOCK = 6;
    public static final int cSCENERYPILAR = 1;
    public static final int cSPIKES = 3;
    public static final int cSTAIRS = 4;
    public static final int cTILE = 5;
    boolean CameraIsView;
    boolean CameraTakeOver;
    boolean SlowMonsterMotion;
    boolean SlowMotion;
    int activeTowers;
    boolean autoScroll;
    int buildingID;
    int cameraTargetX;
    int cameraTargetY;
    boolean didShopPurchase;
    int displayH;
    int displayW;
    boolean doNoFunding;
    boolean doRumble;
    int endX;
    int endY;
    int hardLevel;
    boolean hardModeUnlocked;
    int hardWorld;
    boolean inBuilding;
    boolean inControlCenter;
    boolean inSetupRoom;
    boolean isCOOP;
    boolean isDailyChallenge;
    boolean isHardMode;
    int lastPlayerAlive;
    int level;
    int lockScreen;
    boolean lockVertical;
    int lockVerticalValue;
    int nextBigObstacle;
    int nextDropShip;
    int nextLevel;
    int nextMediumObstacle;
    int nextPowerup;
    int nextSmallObstacle;
    int playersAliveCount;
    int saveGameAmmo;
    int saveGameCoins;
    int shakeHorizontal;
    int shakeVertical;
    boolean showDailyLeaderBoard;
    boolean showDailyLeaderBoardFetch;
    boolean showLeaderBoard;
    boolean showLeaderBoardFetch;
    boolean showToggleInfo;
    int slowMoCountdown;
    int slowMonsterCountdown;
    int softLock;
    int storyLevel;
    int storyWorld;
    boolean useMusic;
    boolean useSound;
    int world;
    int worldAge;
    int worldBossEnergy;
    int worldBossMaxEnergy;
    int worldOffsetFloatX;
    int worldOffsetScrollSpeed;
    int worldOffsetX;
    int worldOffsetY;
    int worldRandomValue;
    int worldShake;
    int worldShakeX;
    int worldShakeY;
    /**
     * Width of the level in tiles; update caps worldOffsetX at LEVELWIDTH << 4 minus displayW.
     */
    public int LEVELWIDTH = 260;
    /**
     * Row-major tile codes: cell (x, y) sits at x + MAPWIDTH * y, giving 40960 cells.
     */
    int[] map = new int[MAPWIDTH * MAPHEIGHT];
    /**
     * Same layout as map, holding the values written by generateRenderMap and putRendermap rather
     * than cell codes.
     */
    int[] renderMap = new int[MAPWIDTH * MAPHEIGHT];
    /**
     * One entry per column; copyWorld and resetHeightMap touch only the first 320 entries, and
     * getHeight reads only indices 0 to 319.
     */
    int[] heightMap = new int[321];
    int statusBarY = -48;
    int statusBarYTarget = 0;
    int cutsceneBar = 0;
    int cutsceneBarTarget = 0;
    boolean hasDailyChallenge = true;
    boolean completedDailyChallenge = false;
    boolean isRetry = false;
    int slowMoFactor = 0;
    int slowMonsterFactor = 0;
    boolean respawn = false;

    /**
     * Copies the cells and the first 320 heights one by one, then a chosen set of fields;
     * renderMap, shake and slow-motion state keep their current values.
     */
    public final void copyWorld(TileMap otherMap) {
        int ww = MAPWIDTH * MAPHEIGHT;
        while (--ww >= 0) {
            this.map[ww] = otherMap.map[ww];
        }
        for (int i = 0; i < MAPWIDTH; i++) {
            this.heightMap[i] = otherMap.heightMap[i];
        }
        this.worldOffsetX = otherMap.worldOffsetX;
        this.worldOffsetY = otherMap.worldOffsetY;
        this.isCOOP = otherMap.isCOOP;
        this.inBuilding = otherMap.inBuilding;
        this.nextDropShip = otherMap.nextDropShip;
        this.LEVELWIDTH = otherMap.LEVELWIDTH;
        this.playersAliveCount = otherMap.playersAliveCount;
        this.isDailyChallenge = otherMap.isDailyChallenge;
        this.hasDailyChallenge = otherMap.hasDailyChallenge;
        this.isRetry = otherMap.isRetry;
    }

    /**
     * Empties every cell and resets camera, shake, slow-motion, lock and boss-energy state;
     * heightMap and renderMap are left as they are.
     */
    public final void reinit() {
        int x = MAPWIDTH * MAPHEIGHT;
        while (--x >= 0) {
            this.map[x] = cEMPTY;
        }
        this.inControlCenter = false;
        this.SlowMotion = false;
        this.slowMoFactor = 0;
        this.slowMoCountdown = 0;
        this.SlowMonsterMotion = false;
        this.slowMonsterCountdown = 0;
        this.slowMonsterFactor = 0;
        this.worldOffsetX = 0;
        this.worldOffsetY = 0;
        this.worldShake = 0;
        this.shakeHorizontal = 0;
        this.shakeVertical = 0;
        this.worldAge = 0;
        this.lockScreen = 0;
        this.lockVertical = false;
        this.lockVerticalValue = 0;
        this.CameraTakeOver = false;
        this.CameraIsView = true;
        this.softLock = 0;
        this.autoScroll = false;
        this.doRumble = false;
        this.worldBossEnergy = 0;
        this.worldBossMaxEnergy = 0;
    }

    /**
     * Each loop stops at the first index outside the map instead of skipping it, so an area whose
     * x or y starts below zero writes nothing, and an area running past the right or bottom edge
     * is cut off there.
     */
    public final void put(int x, int y, int width, int height, int obs) {
        int ww = x;
        while (ww < x + width && ww >= 0 && ww < MAPWIDTH) {
            int hh = y;
            while (hh < y + height && hh >= 0 && hh < MAPHEIGHT) {
                this.map[(MAPWIDTH * hh) + ww] = obs;
                hh++;
            }
            ww++;
        }
    }

    /**
     * Off-map cells read as cSCENERYPILAR, which isSolid and the range tests in generateRenderMap
     * treat as not solid.
     */
    public final int get(int tx, int ty) {
        if (tx < 0 || ty < 0 || tx >= MAPWIDTH || ty >= MAPHEIGHT) {
            return cSCENERYPILAR;
        }
        return this.map[tx + (MAPWIDTH * ty)];
    }

    /**
     * i is a flat index into map, not an x coordinate. Checks width consecutive cells from i for a
     * cMARKER. With no bounds check, a run past a row's end continues into the next row.
     */
    public final boolean markerFree(int i, int width) {
        // The scan does not stop early, so every cell in the run is read; a width of zero or less
        // returns true.
        boolean result = true;
        int x = i;
        while (x < i + width) {
            if (this.map[x] == cMARKER) {
                result = false;
            }
            x++;
        }
        return result;
    }

    /**
     * Cells holding 0 or 1 (empty or scenery pillar) count as free. Unlike get, there is no bounds
     * check, so the whole area must lie inside the map or the array index fails.
     */
    public final boolean isEmpty(int worldX, int worldY, int width, int height) {
        boolean canSee = true;
        int ww = worldX;
        while (ww < worldX + width) {
            int hh = worldY;
            while (hh < worldY + height) {
                if (this.map[ww + (MAPWIDTH * hh)] > 1) {
                    canSee = false;
                }
                hh++;
            }
            ww++;
        }
        return canSee;
    }

    /**
     * Off-map counts as solid, so movement checks treat the world edge as a wall.
     */
    public final boolean isSolid(int tx, int ty) {
        if (tx < 0 || ty < 0 || tx >= MAPWIDTH || ty >= MAPHEIGHT) {
            return true;
        }
        return this.map[tx + (MAPWIDTH * ty)] >= 5;
    }

    /**
     * The first test uses ty > MAPHEIGHT, so ty equal to 128 passes it and is then caught by the
     * bottom-row rule, which returns true for ty 126, 127 and 128. Elsewhere only cTILE stops a
     * bullet; cNOBULLETBLOCK and the other solid codes let it through.
     */
    public final boolean isSolidBullet(int tx, int ty) {
        if (tx < 0 || ty < 0 || tx >= MAPWIDTH || ty > MAPHEIGHT) {
            return false;
        }
        // the bottom rows always stop bullets
        if (ty >= 126) {
            return true;
        }
        return this.map[tx + (MAPWIDTH * ty)] == cTILE;
    }

    /**
     * True only for cTILE and cNOBULLETBLOCK, so cDOWNTILE and cMARKERSOLID do not count as ground
     * here; off-map is false.
     */
    public final boolean isSolidBelow(int tx, int ty) {
        return tx >= 0 && ty >= 0 && tx < MAPWIDTH && ty < MAPHEIGHT && this.map[tx + (MAPWIDTH * ty)] >= 5 && this.map[tx + (MAPWIDTH * ty)] < 7;
    }

    /**
     * Accepts codes 4 to 7, so stairs block monsters while cMARKERSOLID does not; off-map is
     * false.
     */
    public final boolean isSolidMonster(int tx, int ty) {
        return tx >= 0 && ty >= 0 && tx < MAPWIDTH && ty < MAPHEIGHT && this.map[tx + (MAPWIDTH * ty)] >= 4 && this.map[tx + (MAPWIDTH * ty)] <= 7;
    }

    /**
     * Any non-empty code, scenery pillar included, counts as shown; there is no bounds check, so
     * callers must pass on-map coordinates.
     */
    public final boolean isSolidShown(int tx, int ty) {
        return this.map[tx + (MAPWIDTH * ty)] > 0;
    }

    /**
     * Needs both the cell and the one below it to be code 5 or 6; the ty < 127 test keeps ty + 1
     * inside the map.
     */
    public final boolean isDoubleSolid(int tx, int ty) {
        return tx >= 0 && ty >= 0 && tx < MAPWIDTH && ty < 127 && this.map[(MAPWIDTH * ty) + tx] >= 5 && this.map[(MAPWIDTH * ty) + tx] < 7 && this.map[(MAPWIDTH * (ty + 1)) + tx] >= 5 && this.map[(MAPWIDTH * (ty + 1)) + tx] < 7;
    }

    /**
     * Clears every cell holding obsID across the whole map; renderMap is not updated until
     * generateRenderMap runs.
     */
    public final void clean(int obsID) {
        int xx = MAPWIDTH;
        while (--xx >= 0) {
            int yy = MAPHEIGHT;
            while (--yy >= 0) {
                if (this.map[(MAPWIDTH * yy) + xx] == obsID) {
                    this.map[(MAPWIDTH * yy) + xx] = cEMPTY;
                }
            }
        }
    }

    /**
     * The area runs right from left and upward from bottom. Off-map cells count as solid, so an
     * area touching the edge is never empty.
     */
    public final boolean isAreaEmpty(int left, int bottom, int width, int height) {
        // For example, left 10, bottom 50, width 2, height 3 checks x 10 to 11 and y 48 to 50.
        boolean isEmpty = true;
        int ww = width;
        while (--ww >= 0) {
            int hh = height;
            while (--hh >= 0) {
                if (isSolid(left + ww, bottom - hh)) {
                    isEmpty = false;
                }
            }
        }
        return isEmpty;
    }

    public final void resetHeightMap() {
        for (int i = 0; i < MAPWIDTH; i++) {
            this.heightMap[i] = 0;
        }
    }

    /**
     * There is no bounds check, so worldX + width must not exceed the 321-entry array.
     */
    public final void cleanHeightMap(int worldX, int width) {
        for (int ww = 0; ww < width; ww++) {
            this.heightMap[worldX + ww] = 0;
        }
    }

    /**
     * Adds a tent profile of 1, 2, 3, 4, 3, 2, 1 centred on x. The left guards use > 0, so index 0
     * is raised only when x itself is 0. For example, x = 2 adds 4 at 2, 3 at 1 and nothing at 0.
     * The centre index is not checked.
     */
    public final void bumpUp(int x) {
        this.heightMap[x] += 4;
        if (x - 1 > 0) {
            this.heightMap[x - 1] += 3;
        }
        if (x - 2 > 0) {
            this.heightMap[x - 2] += 2;
        }
        if (x - 3 > 0) {
            this.heightMap[x - 3] += 1;
        }
        if (x + 1 < MAPWIDTH) {
            this.heightMap[x + 1] += 3;
        }
        if (x + 2 < MAPWIDTH) {
            this.heightMap[x + 2] += 2;
        }
        if (x + 3 < MAPWIDTH) {
            this.heightMap[x + 3] += 1;
        }
    }

    /**
     * Mirrors bumpUp with the same guards, so bumpUp then bumpDown at the same x leaves heightMap
     * unchanged.
     */
    public final void bumpDown(int x) {
        this.heightMap[x] -= 4;
        if (x - 1 > 0) {
            this.heightMap[x - 1] -= 3;
        }
        if (x - 2 > 0) {
            this.heightMap[x - 2] -= 2;
        }
        if (x - 3 > 0) {
            this.heightMap[x - 3] -= 1;
        }
        if (x + 1 < MAPWIDTH) {
            this.heightMap[x + 1] -= 3;
        }
        if (x + 2 < MAPWIDTH) {
            this.heightMap[x + 2] -= 2;
        }
        if (x + 3 < MAPWIDTH) {
            this.heightMap[x + 3] -= 1;
        }
    }

    /**
     * Clamps x into 0 to 319, so columns beyond either edge report the nearest edge height.
     */
    public final int getHeight(int x) {
        if (x < 0) {
            x = 0;
        }
        if (x >= 319) {
            x = 319;
        }
        return this.heightMap[x];
    }

    /**
     * Compares a screen y against the terrain top. For example, with displayH 240 and height 8,
     * any y from 200 down the screen is solid.
     */
    public final boolean isSolidY(int x, int y) {
        return y >= this.displayH - (getHeight(x) + 32);
    }

    public final void update() {
        // worldShake is decremented before the amplitude is chosen, so the bands apply to the
        // remaining count: above 6 gives the widest jitter, 3 to 6 a medium one, and 1 to 2 the
        // smallest.
        this.worldAge++;
        if (this.worldShake > 0) {
            this.worldShake--;
        }
        this.worldRandomValue = myCanvas.getRandom(100);
        this.shakeHorizontal = 0;
        this.shakeVertical = 0;
        if (this.worldShake > 0) {
            if (this.worldShake > 6) {
                this.shakeHorizontal = myCanvas.getRandom(8) - 4;
                this.shakeVertical = myCanvas.getRandom(8) - 4;
            } else if (this.worldShake > 2) {
                this.shakeHorizontal = myCanvas.getRandom(4) - 2;
                this.shakeVertical = myCanvas.getRandom(4) - 2;
            } else {
                this.shakeHorizontal = myCanvas.getRandom(2) - 1;
                this.shakeVertical = myCanvas.getRandom(2) - 1;
            }
        }
        // The jitter is added to the camera offsets and is not subtracted on later calls.
        this.worldOffsetX += this.shakeHorizontal;
        this.worldOffsetY += this.shakeVertical;
        // worldShakeX and worldShakeY move one step toward zero on each call, from either sign.
        if (this.worldShakeX < 0) {
            this.worldShakeX++;
        } else if (this.worldShakeX > 0) {
            this.worldShakeX--;
        }
        if (this.worldShakeY < 0) {
            this.worldShakeY++;
        } else if (this.worldShakeY > 0) {
            this.worldShakeY--;
        }
        // Only the right edge is capped. For example, LEVELWIDTH 260 gives 4160 pixels, and with
        // displayW 480 the offset cannot exceed 3680.
        if (this.worldOffsetX > (this.LEVELWIDTH << 4) - this.displayW) {
            this.worldOffsetX = (this.LEVELWIDTH << 4) - this.displayW;
        }
    }

    public final void generateRenderMap() {
        // Columns 1 to 317 and rows 1 to 125 are processed, so the border cells of renderMap are
        // never written here.
        for (int tx = 1; tx < 318; tx++) {
            int ty = 1;
            while (ty < MAPHEIGHT - 2) {
                if (get(tx, ty) != cEMPTY) {
                    if (get(tx, ty) == cSPIKES) {
                        this.renderMap[(MAPWIDTH * ty) + tx] = 19;
                    } else if (get(tx, ty) == cSCENERYPILAR) {
                        this.renderMap[(MAPWIDTH * ty) + tx] = 55;
                        // A pillar cell with no pillar above it gets the top value 47; otherwise,
                        // with no pillar below, it gets the bottom value 63; otherwise it keeps
                        // the middle value 55.
                        if (get(tx, ty - 1) != cSCENERYPILAR) {
                            this.renderMap[(MAPWIDTH * ty) + tx] = 47;
                        } else if (get(tx, ty + 1) != cSCENERYPILAR) {
                            this.renderMap[(MAPWIDTH * ty) + tx] = 63;
                        }
                    } else if (get(tx, ty) == cSTAIRS) {
                        this.renderMap[(MAPWIDTH * ty) + tx] = 10;
                    } else {
                        // Every other non-empty code, marker codes included, is drawn from its
                        // four orthogonal neighbours that hold code 5 or more.
                        int around = 0;
                        if (get(tx - 1, ty) >= 5) {
                            around++;
                        }
                        if (get(tx + 1, ty) >= 5) {
                            around++;
                        }
                        if (get(tx, ty - 1) >= 5) {
                            around++;
                        }
                        if (get(tx, ty + 1) >= 5) {
                            around++;
                        }
                        // With fewer than four solid sides, a random base in 4 to 6 is chosen, so
                        // repeated calls can vary the result. Solid above but not below overrides
                        // it first, then solid left but not right, then solid right but not left.
                        // Exactly two solid sides then forces 7.
                        if (around < 4) {
                            this.renderMap[(MAPWIDTH * ty) + tx] = myCanvas.getRandom(3) + 4;
                            if (get(tx, ty - 1) >= 5 && get(tx, ty + 1) < 5) {
                                this.renderMap[(MAPWIDTH * ty) + tx] = myCanvas.getRandom(3) + 28;
                            } else if (get(tx - 1, ty) >= 5 && get(tx + 1, ty) < 5) {
                                this.renderMap[(MAPWIDTH * ty) + tx] = myCanvas.getRandom(3) + 12;
                            } else if (get(tx + 1, ty) >= 5 && get(tx - 1, ty) < 5) {
                                this.renderMap[(MAPWIDTH * ty) + tx] = myCanvas.getRandom(3) + 20;
                            }
                            if (around == 2) {
                                this.renderMap[(MAPWIDTH * ty) + tx] = 7;
                            }
                        } else {
                            this.renderMap[(MAPWIDTH * ty) + tx] = 11;
                        }
                        // around keeps its orthogonal count and the diagonals are added to it, so
                        // 7 means exactly one of the eight neighbours is not solid. For example,
                        // four solid sides plus three solid corners gives 7, and the cell becomes
                        // 7.
                        if (get(tx - 1, ty - 1) >= 5) {
                            around++;
                        }
                        if (get(tx + 1, ty - 1) >= 5) {
                            around++;
                        }
                        if (get(tx - 1, ty + 1) >= 5) {
                            around++;
                        }
                        if (get(tx + 1, ty + 1) >= 5) {
                            around++;
                        }
                        if (around == 7) {
                            this.renderMap[(MAPWIDTH * ty) + tx] = 7;
                        }
                    }
                } else {
                    this.renderMap[(MAPWIDTH * ty) + tx] = 0;
                }
                ty++;
            }
        }
    }

    /**
     * Value 28 is written only on every 4th column and every 5th row. For example, x 0 and width
     * 10 fill columns 0, 4 and 8. Like put, each loop stops at the first index outside the map.
     */
    public final void putRendermap(int x, int y, int width, int height, int obs) {
        int step = 1;
        int yStep = 1;
        if (obs == 28) {
            step = 4;
            yStep = 5;
        }
        int ww = x;
        while (ww < x + width && ww >= 0 && ww < MAPWIDTH) {
            int hh = y;
            while (hh < y + height && hh >= 0 && hh < MAPHEIGHT) {
                this.renderMap[(MAPWIDTH * hh) + ww] = obs;
                hh += yStep;
            }
            ww += step;
        }
    }
}
