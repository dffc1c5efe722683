package com.galsaria.gunslugs2free;
import com.galsaria.social.Social;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

/**
 * The game canvas. Holds the per-frame game loop: monster and bullet spawning,
 * player character selection, scoreboard and daily challenge drawing, and the
 * transitions between game states.
 */
public class myCanvas extends ArcadeCanvas {

	public static int fadeoutAlpha,fadeoutTarget;
	static PlayerProfile activePlayer;

    static Monster[] monsterList = new Monster[320];
    static Monster[] copyMonsterList = new Monster[320];

    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();
    static int animationWorldX,animationStage;
    
    
    static int tx,ty,tx2,ty2;

    static Rect dest = new Rect();
    static Rect src = new Rect();

    //saved outside world while the player is inside a building
    TileMap copyWorld = new TileMap();

    boolean done;
    
    static boolean foundFirst;
    
    int[] digitsboard = new int[6];
    
    @Override
    public final void GameLoop() {

        int  a,c,b;

        clearLights();

        // Counted again each frame from the player updates below, so it must be reset before them.
        myWorld.playersAliveCount=0;

        if (!myWorld.inBuilding) {

        	//handle monster spawn
        	if ((myWorld.nextBigObstacle<myWorld.worldOffsetX) || (myWorld.nextMediumObstacle<myWorld.worldOffsetX) || (myWorld.nextSmallObstacle<myWorld.worldOffsetX)) MonsterSpawn();

            if (myWorld.worldOffsetX>myWorld.nextDropShip) {
                //drop ship, as long as player is < END level
                myWorld.nextDropShip+=256;

                // The level end is in pixels: LEVELWIDTH minus 24 tiles, with each tile 16 pixels,
                // hence the shift by 4.
                if ((myWorld.world==1) && (myWorld.level==4) && (myWorld.worldOffsetX < ((myWorld.LEVELWIDTH-24)<<4)))
                	monsterAdd(14,myWorld.worldOffsetX+Render.width+32,-32,10,0);
                else if (myWorld.world!=1) {
                    monsterAdd(14,myWorld.worldOffsetX+Render.width+32,0,10,0);
                    
                    if (myWorld.world==4) {
                    	myWorld.nextDropShip+=64;
                    }
                    else
                    	myWorld.nextDropShip+=440;
                }
            }
        }

        doControlls();

        if ((myWorld.inControlCenter) && (myWorld.nextLevel==0) && (!myWorld.inSetupRoom)) {
            //in the control center the action button cycles through the unlocked characters
            if (myPlayer.actionPressed) {
                // actionReleased makes each press cycle only one character; holding the button
                // does nothing more until it is released.
                if (myPlayer.actionReleased) {
                    myPlayer.actionReleased=false;

                    //go to next unlocked character
                    myPlayer.prevCharacterID=myPlayer.characterID;


                    done=false;
                    // Steps to the next character ID, wrapping from 6 back to 0, and skips locked
                    // avatars and, in co-op, the one player 2 is using. The loop needs at least
                    // one unlocked, free avatar, or it never ends.
                    while (!done) {
                        myPlayer.characterID++;
                        done=true;
                        if (myPlayer.characterID>6) myPlayer.characterID=0;
                        
                        if (!activePlayer.unlockedAvatars[myPlayer.characterID]) done=false;
                        if ((myWorld.isCOOP) && (myPlayer.characterID==myPlayer2.characterID)) done=false;
                    }
                }
            }
            else {
                myPlayer.actionReleased=true;
            }


            if (myWorld.isCOOP) {
                if (myPlayer2.actionPressed) {
                    if (myPlayer2.actionReleased) {
                        myPlayer2.actionReleased=false;

                        //go to next unlocked character
                        myPlayer2.prevCharacterID=myPlayer2.characterID;


                        done=false;
                        // Same search for player 2; it always avoids player 1's character, since
                        // this block only runs in co-op.
                        while (!done) {
                            myPlayer2.characterID++;
                            done=true;
                            if (myPlayer2.characterID>6) myPlayer2.characterID=0;
                            if (!activePlayer.unlockedAvatars[myPlayer2.characterID]) done=false;
                            if (myPlayer2.characterID==myPlayer.characterID) done=false;
                        }
                    }
                }
                else {
                    myPlayer2.actionReleased=true;
                }
            }
        }

        monsterUpdate();

        myPlayer.update(myWorld);

        if (!myPlayer.Died) {
            myWorld.playersAliveCount++;
            myWorld.lastPlayerAlive=1;
        }


        if (myWorld.isCOOP) {
            myPlayer2.update(myWorld);
            if (!myPlayer2.Died) {
                myWorld.playersAliveCount++;
                myWorld.lastPlayerAlive=2;
            }
        }
        else {
            // Score achievements fire on the frame the score crosses each threshold, by comparing
            // with last frame's score. For example, going from 1490 to 1510 unlocks 7 once.
            if ((myWorld.isHardMode) && (myPlayer.doScoreCheck) && (!myWorld.isDailyChallenge)) {
                if ((myPlayer.score>=1500) && (myPlayer.prevScore<1500)) unlockAchievement(7);
                if ((myPlayer.score>=5000) && (myPlayer.prevScore<5000)) unlockAchievement(8);
                if ((myPlayer.score>=10000) && (myPlayer.prevScore<10000)) unlockAchievement(9);
                myPlayer.prevScore=myPlayer.score;
            }
        }

        bulletUpdate();

        fxUpdate();

        // World 3 drops more objects the further the camera scrolls. The checks are ordered, so
        // past 320 the every-fourth-frame branch takes every multiple of 4 before the later
        // branches are reached.
        if (myWorld.world==3) {
            if ((!myWorld.inBuilding) && (myWorld.worldOffsetX<320) && ((myWorld.worldAge %16)==0)) {
                bulletAdd(3,12,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>320) && ((myWorld.worldAge %4)==0)) {
                bulletAdd(3,12,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>520) && ((myWorld.worldAge %2)==0)) {
                bulletAdd(3,12,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>780)) {
                bulletAdd(3,12,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
        }

        if (myWorld.world==5) {
            if ((!myWorld.inBuilding) && ((myWorld.worldAge %2)==0)) {
                bulletAdd(3,12,myWorld.worldOffsetX+getRandom(Render.width),myWorld.worldOffsetY-(getRandom(16)+11),1);
            }
        }
        
        if (myWorld.world==7) {
        	if ((myWorld.level==3) ) {
        		tx=903;
        		
        		// The beam at x=903 is spawned only while it is within 48 pixels of the visible
        		// screen.
        		if ((tx<myWorld.worldOffsetX+Render.width+48) && (tx>myWorld.worldOffsetX-48) ) {
        			bulletAdd(3,8,tx,35,10);
        			
        			if ((myWorld.worldAge % 16)==0) Audio.playSound(Audio.FX_LASER);
        			fxAdd(tx+getRandom(8),35-getRandom(8),14,0);	
        			
        			if ((myWorld.worldAge % 16)==0) fxAdd(tx-8+getRandom(16),35+getRandom(8),11,0);
        		}
        	}
        }
        
        playPlayerSounds(myPlayer);
        if (myWorld.isCOOP) {
            playPlayerSounds(myPlayer2);
        }

        if (myWorld.slowMoCountdown>0) {
            myWorld.slowMoCountdown--;
        }
        else {
            myWorld.SlowMotion=false;
            myWorld.slowMoFactor=0;
        }

        // Slow motion is forced once a death animation passes 64 frames and both players are dead.
        // Player 2's Died is also checked in single player.
        if ((myPlayer.diedCounter>64) || ((myWorld.isCOOP) && (myPlayer2.diedCounter>64))) {
            if ((myPlayer.Died) && (myPlayer2.Died)) {
                //slow motion once everyone died
                myWorld.SlowMotion=true;
                myWorld.slowMoFactor=4;
            }
        }

        handleCamera();

        if (!paused) {
            myWorld.update();

            if (myWorld.doNoFunding) {
                myWorld.doNoFunding=false;
                initGeneral(5);
            }
        }
        // The lock on screen scrolling lasts one frame; the door code below can set it again for
        // the next frame.
        myWorld.lockScreen=-1;

        if (myWorld.doRumble) {
            myWorld.doRumble=false;
            Audio.playSound(Audio.FX_POUND);
        }

        if ((myWorld.world ==1) && (myWorld.level==4) && !myWorld.inBuilding)  {
            //scrolling
            animationWorldX+=myWorld.worldOffsetScrollSpeed;
            
            if (((myWorld.worldAge %16)==0) && (myWorld.worldOffsetScrollSpeed<512)) myWorld.worldOffsetScrollSpeed++;
            // Reaching 20 tiles before the end of the scrolling level starts the ending cutscene,
            // state 55.
            if (myPlayer.x>=((myWorld.LEVELWIDTH-20)<<4)) {
                myWorld.worldAge=0;
                myWorld.cutsceneBarTarget=12;
                myWorld.statusBarYTarget=-48;
                GameState=55;
                animationStage=1;
                monsterAdd(22,myWorld.worldOffsetX+myWorld.displayW,0,3,-2);
            }

            // Obstacles in the scrolling level spawn on a frame countdown of 32 to 79 frames.
            if (myWorld.nextBigObstacle>0) myWorld.nextBigObstacle--;
            else {
                ty=43;
                tx=myWorld.worldOffsetX+myWorld.displayW;
                monsterAdd(5,tx,ty,18,13);
                myWorld.nextBigObstacle=getRandom(48)+32;
            }
        }

        // Background effects near the start of world 2 level 1 are spread evenly across three
        // fixed spawn points by a roll of 0 to 89.
        if ((myWorld.world ==2) && (myWorld.level==1) && (!myWorld.inBuilding) && (myWorld.worldOffsetX<Render.width+64)) {
            tx2=getRandom(90);
            if (tx2<30) {
                fxAdd(0,96+(getRandom(8)-4),12,-1);
            }
            else if (tx2<60) {
                fxAdd(47,59+(getRandom(8)-4),12,-1);
            }
            else {
                fxAdd(106,65+(getRandom(8)-4),12,-1);
            }
        }

        renderScene();


        // The dead banner shows in single-player hard mode, or once player 2 is dead and player
        // 1's death counter passes 64.
        if (((myWorld.isHardMode) && (myPlayer.Died) && (!myWorld.isCOOP)) || ((myPlayer2.Died) && (myPlayer.diedCounter>64))) {
            //banner over the scene when dead
            tx=0;
            ty=((Render.height>>1)-20);
            Render.setARGB(200,0,0,0);
            Render.fillRect(tx,ty,tx+Render.width,40);

            tx=(Render.width>>1)-33;
            ty+=13;

            dest.set(tx,ty,tx+66,ty+14);
            src.set(358,61,424,75);
            Render.drawBitmap(sprites[9],src,dest);
            Render.setAlpha(255);
        }

        if ((isDesktop) && (mySocial!=null) && ((myWorld.showLeaderBoard) || (myWorld.showDailyLeaderBoard))) {
        //draw table on top
            myWorld.worldAge=256;
            ty=32;
            Render.setARGB(90,0,0,128);
            Render.fillRect(0,ty-5,Render.width,90);
            Render.setARGB(255,0,0,0);
            //draw title
            if (myWorld.showLeaderBoard) {
                tx=(Render.width>>1)-35;
                ty=16;
                dest.set(tx,ty,tx+70,ty+14);
                src.set(0,277,70,291);
                Render.drawBitmap(sprites[30],src,dest);
            }
            else {
                tx=(Render.width>>1)-47;
                ty=16;
                dest.set(tx,ty,tx+94,ty+14);
                src.set(75,277,169,291);
                Render.drawBitmap(sprites[30],src,dest);
            }

            ty=32;
            int tempScore;
            tx2=0;
            // Only entries with a name and a non-zero score are drawn and numbered, so rank
            // numbers stay consecutive even when slots are empty.
            for (b=1;b<=10;b++) {
                if ((mySocial.getHighScoreName(b-1)!="") && (mySocial.getHighScores(b-1)!=0)) {
                    tx2++;
                    // setDigits fills six digit slots, and slots 4 and 5 hold tens and units. The
                    // tens digit is drawn only from rank 10 upward.
                    setDigits(tx2,digitsboard);

                    if (tx2>9) {
                        tx=(Render.width>>1)-78;
                        dest.set(tx,ty,tx+5,ty+7);
                        // Each digit glyph is 5 pixels wide on a 6-pixel pitch, starting at x=156
                        // of the sheet. For example, digit 3 starts at 174.
                        src.set(digitsboard[4]*6+156,0,digitsboard[4]*6 + 161,7);
                        Render.drawBitmap(sprites[25],src,dest);

                        tx+=5;
                    }

                    tx=(Render.width>>1)-73;
                    dest.set(tx,ty,tx+5,ty+7);
                    src.set(digitsboard[5]*6+156,0,digitsboard[5]*6 + 161,7);
                    Render.drawBitmap(sprites[25],src,dest);

                    tx+=5;
                    dest.set(tx,ty,tx+3,ty+7);
                    src.set(216,0,219,7);
                    Render.drawBitmap(sprites[25],src,dest);

                    tx+=5;
                    renderText( mySocial.getHighScoreName(b-1),tx,ty);

                    if (myWorld.showDailyLeaderBoard) {
                        //draw time!
                        tx=(Render.width>>1)+32;

                        // Daily scores pack minutes, seconds and attempts as minutes*10000 +
                        // seconds*100 + attempts. For example, 120507 is 12:05 with 7 attempts.
                        // The first setDigits call is overwritten by the second, so only the
                        // minutes are drawn.
                        tempScore=mySocial.getHighScores(b-1);

                        setDigits(tempScore/10000,digitsboard);
                        tempScore=tempScore%10000;
                        setDigits(tempScore/100,digitsboard);
                        foundFirst=false;

                        // Leading zeros are skipped. A minutes value of 0 therefore draws no
                        // digits at all.
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);

                                tx+=5;
                            }
                        }
                        tx+=2;

                        dest.set(tx,ty+1,tx+3,ty+6);
                        src.set(188,259,191,264);
                        Render.drawBitmap(sprites[30],src,dest);

                        tx+=4;

                        setDigits(tempScore%100,digitsboard);
                        foundFirst=false;
                        // Seconds always show two digits, with zero padding.
                        for (c=4;c<6;c++) {
                            dest.set(tx,ty,tx+5,ty+7);
                            src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                            Render.drawBitmap(sprites[25],src,dest);

                            tx+=5;
                        }


                        tx+=3;

                        dest.set(tx,ty-1,tx+4,ty+7);
                        src.set(222,0,226,8);
                        Render.drawBitmap(sprites[25],src,dest);
                        tx+=5;

                        a= mySocial.getHighScores(b-1);
                        // Divides the full packed score by 10000 again, so this draws the minutes
                        // value a second time.
                        setDigits(a/10000,digitsboard);


                        foundFirst=false;
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);

                                tx+=5;
                            }
                        }

                        tx++;


                        dest.set(tx,ty,tx+21,ty+7);
                        src.set(194,258,215,265);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=23;

                        dest.set(tx,ty-1,tx+4,ty+7);
                        src.set(227,0,231,8);
                        Render.drawBitmap(sprites[25],src,dest);
                    }
                    else {
                        setDigits(mySocial.getHighScores(b-1),digitsboard);
                        tx=(Render.width>>1)+32;

                        foundFirst=false;
                        // The normal leaderboard keeps leading zeros and draws all six digits. The
                        // other case shifts 10 pixels left and leaves blanks where leading zeros
                        // would be, so columns stay aligned.
                        if (myWorld.showLeaderBoard) foundFirst=true;
                        else tx-=10;
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);
                            }
                            tx+=5;
                        }
                    }

                    ty+=8;
                }
            }




            // The leaderboard flags are cleared after each draw, so they must be set again every
            // frame for the board to stay up.
            myWorld.showLeaderBoard=false;
            myWorld.showDailyLeaderBoard=false;
        }



        //status bar always on top, always
        renderStatusBar();

        doFade();

        if (secondPassed) {
            Audio.explosionDelay=false;

            //handle time for Daily Challenge.

            if ((myWorld.isDailyChallenge) && (!myWorld.completedDailyChallenge)) {
                activePlayer.dailySeconds++;
                activePlayer.todaySeconds ++;

                if (activePlayer.dailySeconds==60) {
                    activePlayer.dailySeconds = 0;
                    activePlayer.dailyMinutes++;
                }

                if (activePlayer.todaySeconds==60) {
                    activePlayer.todaySeconds=0;
                    activePlayer.todayMinutes++;
                }

                secondPassed=false;
            }
        }

        // Level transitions run only once the fade has fully reached black (alpha 255). The return
        // skips the rest of the frame, so nothing else acts on the world that is being replaced.
        if (fadeoutAlpha==fadeoutTarget) {
            if (fadeoutAlpha==255) {

                    if (myWorld.inControlCenter) {

                        // nextLevel picks what the control center loads after the fade: 0 retry
                        // mission building, 1 story mode from the saved world and level, 2 setup
                        // building, 3 hard mode, 4 mission building in state 70, 5 daily
                        // challenge, 10 state 69. Any other value does nothing.
                        switch (myWorld.nextLevel) {
                            case 0: {
                                saveSettings();
                                myWorld.isRetry=true;
                                generateMissionBuilding();
                                break;
                            }
                            case 1: {
                                //story mode
                                myWorld.isHardMode=false;
                                myWorld.isDailyChallenge=false;
                                myWorld.respawn=false;

                                myPlayer.setBaseWeapon();
                                if (myWorld.isCOOP) myPlayer2.setBaseWeapon();

                                //set current mission
                                myWorld.world=myWorld.storyWorld;
                                myWorld.level=myWorld.storyLevel;

                                myPlayer.ammoExtender=myWorld.saveGameAmmo;
                                myPlayer.coins=myWorld.saveGameCoins;
                                myPlayer.score=0;

                                initWorld();
                                break;
                            }
                            case 2: {
                                generateSetupBuilding();
                                break;
                            }
                            case 3: {
                                myWorld.isHardMode=true;
                                myWorld.isDailyChallenge=false;
                                
                                unlockAchievement(10);
                                
                                // Hard mode loads the save and then clears coins, score and ammo,
                                // so only the saved world and level carry over.
                                activePlayer.loadGame("gunslugs2",myWorld,myPlayer);
                                myWorld.respawn=false;
                                myPlayer.coins=0;
                                myPlayer.score=0;
                                myPlayer.prevScore=0;
                                myPlayer.ammoExtender=0;
                                myPlayer.setBaseWeapon();
                                if (myWorld.isCOOP) myPlayer2.setBaseWeapon();
                                initWorld();

                                break;
                            }
                            case 4: {
                                //set building
                                generateMissionBuilding();
                                GameState=70;

                                break;
                            }
                            case 5: {
                                myWorld.isHardMode=true;
                                myWorld.isDailyChallenge=true;
                                myWorld.respawn=false;

                                //count the attempt
                                activePlayer.dailyAttemptCount++;

                                //reset today's time
                                activePlayer.todayMinutes =0;
                                activePlayer.todaySeconds = 0;
                                myWorld.completedDailyChallenge = false;

                                saveSettings();
                                initDailyChallenge();
                                break;
                            }
                            case 10: {
                                GameState=69;
                                break;
                            }
                        }
                }
                else initNextLevel();

                return;
            }
        }

        // Either player can trigger a room change through a door, but only while alive; both flags
        // are cleared so one door use loads exactly one room.
        if (((((myPlayer.doorLoadRoom) && (!myPlayer.Died)) || (myPlayer2.doorLoadRoom) && (!myPlayer2.Died)))) {
            myPlayer.doorLoadRoom=false;
            myPlayer2.doorLoadRoom=false;

            if ((myWorld.isDailyChallenge) && (myWorld.inBuilding)) {
                // In a daily challenge, invincableCounter counts down while the results panel
                // shows and is held at 1 at the end; reaching 1 finishes the challenge on this
                // frame.
                if (myPlayer.invincableCounter==1) {
                    //daily challenge done, back to the mission building
                    myPlayer.invincableCounter=1;
                    activePlayer.hasDailyChallenge=false;
                    activePlayer.lastDailyDay =activePlayer.lastDay;
                    activePlayer.lastDailyMonth =activePlayer.lastMonth ;
                    activePlayer.lastDailyYear = activePlayer.lastYear;

                    activePlayer.completedDailyCount++;
                    saveSettings();

                    uploadDailyChallenge();

                    // Completion milestones also unlock every lower milestone, so a player who
                    // reached 30 still gets the 1, 5 and 10 achievements. The counts are checked
                    // by equality, so each set fires only on the exact completion.
                    if (activePlayer.completedDailyCount==30) {
                        unlockAchievement(15);
                        unlockAchievement(14);
                        unlockAchievement(13);
                        unlockAchievement(12);
                    }

                    if (activePlayer.completedDailyCount==10) {
                        unlockAchievement(14);
                        unlockAchievement(13);
                        unlockAchievement(12);
                    }
                    if (activePlayer.completedDailyCount==5) {
                        unlockAchievement(13);
                        unlockAchievement(12);
                    }
                    if (activePlayer.completedDailyCount==1) {
                        unlockAchievement(12);
                    }

                    // After a challenge or a hard-mode death the saved story position is reset to
                    // world 1 level 1 before saving, so the next hard-mode run starts from the
                    // beginning.
                    myWorld.world=1;
                    myWorld.level=1;
                    activePlayer.saveGame("gunslugs2",myWorld,myPlayer);

                    myWorld.isHardMode = false;
                    myWorld.isRetry=true;
                    generateMissionBuilding();
                }
                else {
                    //show the daily challenge results
                    if (myPlayer.invincableCounter>128) {
                        myWorld.worldShake=32;
                        if ((myWorld.worldAge % 6)==0) Audio.playExplosion();
                    }
                    fxAdd(myWorld.worldOffsetX+getRandom(Render.width),myWorld.worldOffsetY+getRandom(Render.height),11+getRandom(2),getRandom(2));
                    myPlayer.visible=false;
                    if (myPlayer.invincableCounter>1) myPlayer.invincableCounter--;
                    // Re-arms the door flag so this results branch runs again next frame until the
                    // counter reaches 1.
                    myPlayer.doorLoadRoom = true;

                    tx=0;
                    ty=(Render.height>>1)-20;

                    Render.setARGB(200,0,0,0);
                    Render.fillRect(tx,ty,tx+Render.width,60);
                    Render.setAlpha(255);

                    ty+=6;
                    tx=(Render.width>>1)-60;
                    dest.set(tx,ty,tx+119,ty+14);
                    src.set(279,127,398,141);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx=(Render.width>>1)-37;
                    ty+=14;
                    dest.set(tx,ty,tx+74,ty+14);
                    src.set(122,179,196,193);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx=(Render.width>>1)-69;
                    ty=8;
                    dest.set(tx,ty,tx+138,ty+49);
                    src.set(82,102,220,151);
                    Render.drawBitmap(sprites[30],src,dest);

                    ty=49;
                    tx=(Render.width>>1)-7;
                    dest.set(tx,ty,tx+6,ty+18);
                    src.set(221,112,227,130);
                    Render.drawBitmap(sprites[30],src,dest);
                    tx=(Render.width>>1)+1;
                    dest.set(tx,ty,tx+6,ty+18);
                    src.set(227,112,233,130);
                    Render.drawBitmap(sprites[30],src,dest);

                    //today

                    tx=(Render.width>>1)-38;
                    ty=(Render.height>>1)+16;
                    dest.set(tx,ty,tx+32,ty+7);
                    src.set(205,250,237,257);
                    Render.drawBitmap(sprites[30],src,dest);


                    tx=(Render.width>>1)+6;
                    setDigits(activePlayer.todayMinutes,digitsboard);
                    // Only the two low digits are shown, so minutes or seconds above 99 lose their
                    // higher digits.
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    dest.set(tx,ty,tx+3,ty+5);
                    src.set(188,259,191,264);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx+=4;
                    setDigits(activePlayer.todaySeconds,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }

                    //attempts


                    ty+=8;
                    tx=(Render.width>>1)-61;
                    dest.set(tx,ty,tx+55,ty+7);
                    src.set(147,250,203,257);
                    Render.drawBitmap(sprites[30],src,dest);
                    setDigits(activePlayer.dailyAttemptCount,digitsboard);
                    foundFirst=false;
                    for (b=0;b<6;b++) {
                        // Attempts drop leading zeros but always show the units digit, so 0 shows
                        // as "0". The number is right-aligned to end at the centre plus 34.
                        if ((foundFirst) || (b==5) || (digitsboard[b]!=0)) {
                            if (!foundFirst) {
                                tx=(Render.width>>1)+34;
                                tx-=(6-b)*6;

                                foundFirst=true;
                        }

                            src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                            dest.set(tx,ty,tx+6,ty+7);
                            Render.drawBitmap(sprites[30],src,dest);
                            tx+=6;
                        }
                    }

                    tx=(Render.width>>1)-46;
                    ty+=8;
                    dest.set(tx,ty,tx+40,ty+7);
                    src.set(147,258,187,265);
                    Render.drawBitmap(sprites[30],src,dest);


                    tx=(Render.width>>1)+6;
                    setDigits(activePlayer.dailyMinutes,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    dest.set(tx,ty,tx+3,ty+5);
                    src.set(188,259,191,264);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx+=4;
                    setDigits(activePlayer.dailySeconds,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    
                }
            }
            else if (!myWorld.inBuilding) {
                //go into the building
                copyWorld.copyWorld(myWorld);
                
                // Snapshots every monster slot except the last into the copy list so the outside
                // world can be restored when the player leaves the building; the copy list must
                // stay the same length as the monster list.
                for (b=0;b<monsterList.length-1;b++) {
                	copyMonsterList[b].copy(monsterList[b]);
                }

            	if (myWorld.buildingID<-50) generateShop();
            	else generateBuilding();
            }
            else {
                //out of the building and back to World
            	myWorld.copyWorld(copyWorld);
                
                // Restores the outside monsters from the snapshot taken on entry, over the same
                // index range, so building monsters are dropped.
                for (b=0;b<copyMonsterList.length-1;b++) {
                	monsterList[b].copy(copyMonsterList[b]);
                }

                // Door targets are stored negated; negating them again gives the outside position.
                // Player 2 is placed one unit to the right of player 1.
                myPlayer.gameInit(-myPlayer.doorTargetX,-myPlayer.doorTargetY);
                myPlayer.setPlayer(-myPlayer.doorTargetX,-myPlayer.doorTargetY);

                myPlayer2.gameInit((-myPlayer.doorTargetX)+1,-myPlayer.doorTargetY);
                myPlayer2.setPlayer((-myPlayer.doorTargetX)+1,-myPlayer.doorTargetY);

                // Places the camera so the player sits 112 by 80 from its top-left corner, and
                // locks the screen at that offset.
                myWorld.worldOffsetX=myPlayer.x-112;
                myWorld.worldOffsetY=myPlayer.y-80;
                myWorld.lockScreen=myWorld.worldOffsetX;
                Audio.loudenMusic();
            }
        }//door loading

        if (((myPlayer.Died) && (!myWorld.isCOOP)) || ((myWorld.isCOOP) && (myPlayer.Died) && (myPlayer2.Died))) {

            // Restarts only after every death counter has run down to 0. Hard mode ends the run
            // and uploads the score unless it is a daily run, while normal mode respawns in place.
            if ((myPlayer.diedCounter==0) && ((!myWorld.isCOOP)||(myPlayer2.diedCounter==0))) {
                if (myWorld.isHardMode) {
                    //reset to building
                    
                    if (!myWorld.isDailyChallenge) uploadHighscore();
                    myWorld.world=1;
                    myWorld.level=1;
                    activePlayer.saveGame("gunslugs2",myWorld,myPlayer);

                    myWorld.isHardMode=false;
                    myWorld.isRetry=true;

                    generateMissionBuilding();
                }
                else {
                    myWorld.respawn=true;
                    myPlayer.gameReset(myWorld);
                    if (myWorld.isCOOP) myPlayer2.gameReset(myWorld);
                    initWorld();
                }
                if (myAds!=null) myAds.showInterstitial();
            }

        }

		renderUnlockedAchievement();
    }

}
