package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {

    static PlayerProfile activePlayer;
    static int animationStage;
    static int animationWorldX;
    public static int fadeoutAlpha;
    public static int fadeoutTarget;
    static boolean loadNewParallax;
    static int tx;
    static int tx2;
    static int ty;
    static Player myPlayer= new Player(1);
    static Player myPlayer2= new Player(2);
    static TileMap myWorld= new TileMap();
    boolean spawnedPu;

    public final void initWorld() {
        destroyMap();
        // Reaching world 3 or later unlocks hard mode on both the profile and the map. The
        // settings are saved and the achievement is sent on every initWorld call for those worlds,
        // not only the first.
        if (myWorld.world>= 3) {
            activePlayer.hardModeUnlocked= true;
            saveSettings();
            unlockAchievement(10);
            myWorld.hardModeUnlocked= true;
        }

        GameState= 43;
        spawnedPu= false;
        if (myAds != null) myAds.hideBanner();
        Audio.stopBackgroundMusic();

        myWorld.reinit();
        // The world is shifted so its left edge sits 120 pixels (15<<3) left of screen centre. For
        // example, a 480-wide display gives 240 - 120 = 120.
        myWorld.worldOffsetX= (Render.width>> 1) - (15<< 3);
        myWorld.worldOffsetY= 0;
        myWorld.displayH= Render.height;
        myWorld.displayW= Render.width;

        myWorld.resetHeightMap();
        myWorld.inBuilding= false;
        myWorld.buildingID= 0;
        myWorld.nextDropShip= 512;
        myWorld.LEVELWIDTH= 260;
        myWorld.nextSmallObstacle= 16;
        myWorld.nextMediumObstacle= 32;
        myWorld.nextBigObstacle= 56;

        // These are default start positions. Most world cases below call gameInit again with their
        // own coordinates, so these values only stand for world 0.
        myPlayer.gameInit(4,0);

        if (myWorld.isCOOP) myPlayer2.gameInit(3, 0);


        switch (myWorld.world) {

            case 0:
                sprites[15]= new Texture(Gdx.files.internal("p00.png"));
                sprites[16]= new Texture(Gdx.files.internal("p00b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t00.png"));
                sprites[12]= new Texture(Gdx.files.internal("p00c.png"));

                if (myWorld.level== 1) {
                    myPlayer.SpriteSet= 1;
                    myPlayer.characterID= 1;

                    myPlayer2.SpriteSet= 2;
                    myPlayer2.characterID= 0;

                    loadCharacter(1);
                    loadCharacter(2);
                    myPlayer.setWeapon(1,false);
                    myPlayer2.setWeapon(1,false);

                    // Co-op is forced on here, after the generic co-op check above has already
                    // run. Player 2 therefore gets its sprite set, character and weapon in this
                    // block, but not the earlier gameInit(3, 0).
                    myWorld.isCOOP= true;

                    openingScene();
                }

                break;
            case 1:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss01.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss01b.png"));
                }
                else
                sprites[12]= new Texture(Gdx.files.internal("p01c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p01.png"));
                sprites[16]= new Texture(Gdx.files.internal("p01b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t01.png"));

                if (myWorld.level== 4) {
                    WildWildWestTrainride();
                    myPlayer.gameInit(4,3);
                    myPlayer.onChute= false;
                    if (myWorld.isCOOP) {
                        myPlayer2.gameInit(3,3);
                        myPlayer2.onChute= false;
                    }
                } else {

                    WildWildWest();
                    myPlayer.onChute= true;
                    if (myWorld.isCOOP) myPlayer2.onChute= true;
                }
                break;

            case 2:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss02.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss02b.png"));
                }
                else
                    sprites[12]= new Texture(Gdx.files.internal("p02c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p02.png"));
                sprites[16]= new Texture(Gdx.files.internal("p02b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t02.png"));


                TheWasteLands();

                myPlayer.gameInit(0,4);
                if (myWorld.isCOOP) myPlayer2.gameInit(1,4);


                if (myWorld.level== 1) {
                    myPlayer.onChute= false;
                    myPlayer.diedCounter= 0;
                    // initFakeDie runs with diedCounter at 0, and the counter is then overwritten
                    // with 112. Keep this order so the fake death starts from the later counter
                    // value.
                    myPlayer.initFakeDie(1);
                    myPlayer.diedCounter= 112;
                    if (myWorld.isCOOP) {
                        myPlayer2.onChute= false;
                        myPlayer2.diedCounter= 0;
                        myPlayer2.initFakeDie(1);
                        myPlayer2.diedCounter= 112;
                    }
                }
                else {
                    myPlayer.onChute= true;
                    myPlayer2.onChute= true;
                }


                break;

            case 3:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss03.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss03b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p04c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p04.png"));
                sprites[16]= new Texture(Gdx.files.internal("p04b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t04.png"));

                TheJungle();

                myPlayer.gameInit(0,-2);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;

            case 4:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss04.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss04b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p03c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p03.png"));
                sprites[16]= new Texture(Gdx.files.internal("p03b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t03.png"));

                TheDocks();

                myPlayer.gameInit(0,-2);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;


            case 5:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss05.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss05b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p05c.png"));


                sprites[15]= new Texture(Gdx.files.internal("p05.png"));
                sprites[16]= new Texture(Gdx.files.internal("p05b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t05.png"));

                TheArctic();

                myPlayer.gameInit(0,-3);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;
            case 6:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss06.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss06b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p06c.png"));


                sprites[15]= new Texture(Gdx.files.internal("p06.png"));
                sprites[16]= new Texture(Gdx.files.internal("p06b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t06.png"));

                ThePlanet();

                myPlayer.gameInit(0,5);
                myPlayer.inDropIn= false;
                myPlayer.onChute= false;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,5);
                    myPlayer2.inDropIn= false;
                    myPlayer2.onChute= false;
                }


                break;

            case 7:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss07.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss07b.png"));

                } else

                    sprites[12]= new Texture(Gdx.files.internal("p07c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p07.png"));
                sprites[16]= new Texture(Gdx.files.internal("p07b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t07.png"));

                TheLair();

                myPlayer.gameInit(0,-2);
                myPlayer.inDropIn= true;
                myPlayer.onChute= false;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.inDropIn= true;
                    myPlayer2.onChute= false;
                }


                break;

        }


        // in co-op, when only one player is dead, place a marker for the fallen player
        if (myWorld.isCOOP) {
            // This is true when exactly one of the two players is dead.
            if (  ((myPlayer.Died) && (!myPlayer2.Died))  ||(myPlayer2.Died && (!myPlayer.Died))  ) {
                ty= 6;
                tx= 4;
                // The marker is keyed by a negative character id: id 0 gives -1, id 1 gives -2.
                // The value is therefore never 0 or positive.
                if (myPlayer.Died) tx2= 0-(myPlayer.characterID+1);
                else tx2= 0-(myPlayer2.characterID+1);

                monsterAdd(0, tx,ty, 9, tx2);
            }
        }


        myWorld.clean(2);
        myWorld.clean(8);
        myWorld.clean(1);
        myWorld.buildingID= 0;
        // The screen starts fully faded and fades down to 0 alpha.
        fadeoutAlpha= 255;
        fadeoutTarget= 0;

        getMusic(false);
        Audio.currentMusicVolume= 4;
        Audio.playBackgroundMusic();


        animationStage= 1;

        // levels that open with a cutscene
        if (!myWorld.respawn)   {
            if ((myWorld.world== 0) && (myWorld.level== 1)) {
                GameState= 64;
            }
            else if ((myWorld.world== 2) && (myWorld.level== 1)) {
                GameState= 56;
            }
            else if ((myWorld.world== 3) && (myWorld.level== 1)) {
                GameState= 57;
            }
            else if ((myWorld.world== 5) && (myWorld.level== 2)) {
                GameState= 58;
            }
            else if ((myWorld.world== 6) && (myWorld.level== 1)) {
                myWorld.worldOffsetX= 0;
                myWorld.worldOffsetY= 0;
                // The world 6 level 1 cutscene replaces the sprites[12] texture that case 6 loaded
                // earlier. The camera is also reset to the origin for it.
                sprites[12]= new Texture(Gdx.files.internal("boss05.png"));
                GameState= 60;
            }
        }


        // Any GameState other than 43 means a cutscene was chosen above. The cutscene bars slide
        // in and the status bar moves off screen. Otherwise both return to their resting
        // positions.
        if (GameState!= 43) {
            myWorld.cutsceneBarTarget= 12;
            myWorld.statusBarYTarget= -48;
        }
        else {
            myWorld.cutsceneBarTarget= 0;
            myWorld.statusBarYTarget= 0;
        }
    }

    public final void openingScene() {
        // The width must be shortened before put() and the obstacle counters below read
        // LEVELWIDTH.
        if (myWorld.level== 3) myWorld.LEVELWIDTH= 82;
        myWorld.put(0,7, myWorld.LEVELWIDTH,4, 5);

        // All "next" markers are pushed to the level end, so no random obstacles or powerups are
        // generated in the opening scene.
        myWorld.nextSmallObstacle= myWorld.LEVELWIDTH;
        myWorld.nextMediumObstacle= myWorld.LEVELWIDTH;
        myWorld.nextBigObstacle= myWorld.LEVELWIDTH;
        myWorld.nextPowerup= myWorld.LEVELWIDTH;

        tx= getRandom(8);

        // The ground is roughened with bumps spaced 4 to 11 tiles apart. The first bump falls
        // within the first 8 tiles.
        while (tx< myWorld.LEVELWIDTH) {
            if (getRandom(32)>= 16)
                myWorld.bumpDown(tx);
            else
                myWorld.bumpUp(tx);

            tx+= 4+ getRandom(8);
        }



        tx= 33;
        ty= 7;

        monsterAdd(5,tx,ty, 18,30);
        // The height map is flattened around the spawn at tile 33, starting 4 tiles to its left.
        myWorld.cleanHeightMap(tx-4,17);


        monsterAdd(5,tx,ty, 18,31);


        tx= 32;
        ty= 7;
        monsterAdd(5,tx,ty, 7,0);
        tx+= 8;
        monsterAdd(5,tx,ty, 7,0);
        // 488 is passed directly, while the neighbouring calls on lines 395 and 398 pass tx<<4
        // (tile times 16). These three spawns use a coordinate scale 16 times the tile index.
        monsterAdd(5,488,ty, 7,22);
        tx+= 2;
        monsterAdd(5,tx<<4,ty,7,19);
        myWorld.cleanHeightMap(tx,3);
        tx+= 3;
        monsterAdd(5,tx<<4,ty,7,19);
        myWorld.cleanHeightMap(tx,3);


        tx+= 1;
        monsterAdd(0,tx, ty-1, 7, 1);
        tx++;
        monsterAdd(0,tx, ty-2, 7, 2);
        tx+= 2;
        monsterAdd(0,tx, ty-1, 7, 1);


        tx= 27;
        monsterAdd(0,tx, ty-1, 7, 1);
        tx+= 1;
        monsterAdd(0,tx, ty-2, 7, 2);


        tx= 31;
        monsterAdd(23,tx,ty, 0, 4);
        ty= 7;
        tx= 33;
        monsterAdd(23,tx,ty, 0, 3);
        tx= 38;
        monsterAdd(23,tx,ty, 0, 2);
    }

    public final void WildWildWestTrainride() {
        // The width grows with screen size: 120 tiles plus three screen widths in 16-pixel tiles.
        // For example, width 480 gives 120 + 30*3 = 210.
        myWorld.LEVELWIDTH= 120 + (Render.width>> 4)*3;

        // This prevents a new parallax background from being loaded for the train ride.
        loadNewParallax= false;

        myWorld.nextBigObstacle= 32;


        // A 9-wide, 4-high block is placed every 11 tiles, leaving a 2-tile gap between
        // consecutive blocks. The loop stops 4 tiles before the level end.
        for (tx= 1; tx < myWorld.LEVELWIDTH-4; tx+= 11) {
            myWorld.put(tx,4,9,4,5);
        }

        tx= 11+ getRandom(16);
        ty= 3;
        // Spawning stops 24 tiles short of the level end. The same limit applies to the later
        // loops.
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {

                // About 9 in 64 open spots get type 0. The rest get type 1, which may be followed
                // by a type 2 spawn one tile up.
                if (getRandom(64)> 54) {
                    if (myWorld.isSolid(tx,ty+1)) monsterAdd(0,tx,ty,7,0);
                }
                else {
                    if (myWorld.isSolid(tx,ty+1)) monsterAdd(0,tx,ty,7,1);
                    // tx is advanced here so the optional second spawn sits one tile to the right.
                    // This also lengthens the step for that iteration.
                    tx++;

                    if (getRandom(64)> 40) {
                        // Type 2 spawns appear only past tile 64, and only when all four tiles
                        // from tx-1 to tx+2 below are solid.
                        if (tx> 64) {
                            if ((myWorld.isSolid(tx-1, ty+1)) && (myWorld.isSolid(tx, ty+1)) && (myWorld.isSolid(tx+1, ty+1)) && (myWorld.isSolid(tx+2, ty+1)))
                                monsterAdd(0,tx,ty-1,7,2);
                        }
                    }
                }
            }
            tx+= 4+ getRandom(8);
        }


        tx= 11+ getRandom(16);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {
                monsterAdd(1,tx,ty,5,getRandom(3));
            }
            tx+= getRandom(16);
        }

        tx= 8+ getRandom(16);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {
                monsterAdd(1,tx,ty,5,6+getRandom(2));
            }
            tx+= getRandom(16);
        }


        // This spawn pass starts near tile 100, so the early part of the ride has none of them.
        tx= 100+ getRandom(8);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            // A spot qualifies only if it is open, is not tile type 2, and stands on solid ground.
            if ((!myWorld.isSolid(tx,ty)) && (myWorld.get(tx,ty) != 2) && (myWorld.isSolid(tx,ty+1)))  {
                monsterAdd(17,tx,ty,7,0);
            }
            tx+= 4+ getRandom(16);
        }

        // The camera is held at a fixed vertical offset of -32. It is scrolled manually from x = 0
        // at speed 64 rather than by auto-scroll.
        myWorld.lockVertical= true;
        myWorld.lockVerticalValue= 0 - (32);
        myWorld.autoScroll= false;
        myWorld.worldOffsetFloatX= 0;
        myWorld.worldOffsetScrollSpeed= 64;
        animationWorldX= 0;
    }

}
