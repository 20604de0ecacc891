/*
 * Runs the title flow: a logo and sound prompt, a short intro animation, a seven-item main menu,
 * and the load, help, about, more-games, exit and game-over pages. One integer, menuState, picks
 * the page. update reads keys and moves between states, and render draws the current state. Some
 * timing (intro frames, menu slide, about scroll, slot blink) advances inside render itself, once
 * per call. loadResources must run before the first update or render, because it sets the sprite
 * sets, layout rects, wrapped text and images that both of them use.
 */
package unnamed;

import cat.platform.j2me.MainLet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance serves as the title view of its GameApp owner. Help text, about text and the help
 * page count are static, so every instance shares them and each call to loadResources rebuilds
 * them.
 */
public final class GameScreen implements GameView
{
    /**
     * Intro images: slots 0 to 5 hold logo0 to logo5, and slots 6 and 7 hold logo51 and logo52.
     * The image numbers in the intro table index this array.
     */
    private Image[] logoImages;
    private GameApp owner;
    private SpriteSet menu;
    private Image menuSprite;
    private Image background;
    /**
     * Menu sprite frame: 2 while idle, 3 after a move until that animation finishes, after which
     * render sets it back to 2.
     */
    private int menuAnim;
    /**
     * Offset of the highlighted label, taken from menu part 21 and added to the screen center.
     */
    private Rect menuPos;

    /**
     * Screen center, set in loadResources; every layout rect read from a sprite part is an offset
     * from this point.
     */
    private int originX;
    private int originY;

    /**
     * Highlight slide counter: a move sets it to 4, and render lowers it by one per frame down to
     * -4. While it is positive the item being left (slideIndex) is drawn; below zero the new item
     * is drawn.
     */
    private int slideOffset;
    private int slideIndex;
    /**
     * Zero-based main-menu item, kept equal to menuState minus 2 while the menu is shown.
     */
    public int selectedIndex;

    private SpriteSet uiSprites;

    private Rect helpTitlePos;
    private Rect helpBoxPos;
    private Rect loadTitlePos;
    private Rect[] slotPos;
    private Rect[] slotLabelPos;
    private Rect infoPos;
    private Rect[] slotMarkPos;
    /**
     * Set when the player turns sound on at the logo page, so the first menu frame restarts the
     * music once.
     */
    private boolean needsRefresh;
    /**
     * Blink counter for the chosen save slot, advanced by renderLoadMenu; it runs from 0 to 120
     * and then restarts.
     */
    private int animTick;
    /**
     * Save slot, 0 or 1, chosen on the load page; it also picks which slot's bars are drawn.
     */
    public int selectedSlot;
    private Rect dialogPos;

    /**
     * Only sets counters; nothing can be drawn until loadResources has run.
     */
    public GameScreen(GameApp owner) {
        menuAnim = 2;
        slideOffset = 0;
        selectedIndex = 0;
        animTick = 0;
        scrollOffset = 0;
        this.owner = owner;
    }

    /**
     * Splits the about text on "|" and wraps each piece to the help box width, so helpBoxPos must
     * already be set. The scrolling about page draws the result.
     */
    private String[] buildAboutLines() {
        String val = "游戏版本：|V1.0|公司名称：|示例游戏工作室|客服电话：|4000000000|客服EMAIL：|support@mail.example|";
        String[] rawLines = StringUtil.split(val, "|");
        Vector allLines = new Vector();
        for (int i = 0; i < rawLines.length; i++) {
            String[] wrapped = StringUtil.wrap(Game.font, rawLines[i], helpBoxPos.width);
            for (int j = 0; j < wrapped.length; j++)
                allLines.addElement(wrapped[j]);
        }
        String[] result = new String[allLines.size()];
        allLines.copyInto(result);
        return result;
    }

    /**
     * Order matters here: uiSprites must exist before its rects are read, and helpBoxPos must be
     * set before any text is wrapped or the about lines are built.
     */
    public final void loadResources() {
        uiSprites = new SpriteSet(uiSprites, "/U_00");
        background = StringUtil.load("/mainBg.png");
        menuSprite = StringUtil.load("/T_10_1.png");

        menu = new SpriteSet(menu, "/T_00");
        // The highlight position comes from rect 0 of menu part 21.
        menuPos = menu.getPart(21).getRect(0);
        originX = Game.screenWidth / 2;
        originY = Game.screenHeight / 2;

        // The help and about pages share part 23: rect 0 is the title band and rect 1 is the text
        // box.
        helpTitlePos = uiSprites.getPart(23).getRect(0);
        helpBoxPos = uiSprites.getPart(23).getRect(1);
        String val = "操作说明|左软键：确定/菜单|右软键：返回|导航键或数字键2/8/4/6：上/下/左/右移动|导航中键或数字键5：攻击|数字键1、3、7、9：释放技能|人物：查看人物状态。|背包：查看使用拥有物品。|技能：查看人物技能说明。|任务：查看任务详情及说明。|系统：使用游戏相关功能。";
        String[] rawLines = StringUtil.split(val, "|");
        Vector allLines = new Vector();
        for (int i = 0; i < rawLines.length; i++) {
            // One source line may wrap into several lines, so the page count below is computed
            // from the wrapped list.
            String[] wrapped = StringUtil.wrap(Game.font, rawLines[i], helpBoxPos.width);
            for (int j = 0; j < wrapped.length; j++)
                allLines.addElement(wrapped[j]);
        }
        helpLines = new String[allLines.size()];
        allLines.copyInto(helpLines);
        // Lines per page are the help box height divided by line height, as render draws them.
        // The box must fit at least one line, or the next line divides by zero.
        int pageLines = helpBoxPos.height / Game.lineHeight;
        // Ceiling division: 14 wrapped lines at 6 per page give 14/6 = 2, plus 1 for the
        // remainder, so 3 pages.
        helpPageCount = helpLines.length / pageLines + (helpLines.length % pageLines == 0 ? 0 : 1);
        aboutLines = buildAboutLines();
        // Load-page layout from part 11: rects 0-1 are the slots, 2-3 the slot labels, 4 the
        // title, 5 the bar area, and 6-7 the slot marks.
        loadTitlePos = uiSprites.getPart(11).getRect(4);
        slotPos = uiSprites.getPart(11).getRects(0, 1);
        slotLabelPos = uiSprites.getPart(11).getRects(2, 3);
        infoPos = uiSprites.getPart(11).getRect(5);
        slotMarkPos = uiSprites.getPart(11).getRects(6, 7);
        // Dialog area from part 14; it places the auto-save prompt lines and sets their wrap
        // width.
        dialogPos = uiSprites.getPart(14).getRect(0);
        logoImages = new Image[8];
        try {
            // Runs for indices 0 to 5; the last two slots are filled by name below.
            for (int i = 0; i < logoImages.length - 2; i++)
                logoImages[i] = Image.createImage(new StringBuffer().append("/logo").append(i).append(".png").toString());

            logoImages[6] = Image.createImage("/logo51.png");
            logoImages[7] = Image.createImage("/logo52.png");
            gameLogo = Image.createImage("/gameLogo.png");
            titleImage = Image.createImage("/logo2.png");
            soundAskImage = Image.createImage("/soundAsk.png");
            bgImage = Image.createImage("/bg1.png");
            lastImage = Image.createImage("/last.png");
        } catch (IOException e) {
            // An IOException ends the block at the failing image, so that image and every later
            // one in the block stays null.
            e.printStackTrace();
        }
    }

    /**
     * Handles one frame of input for the current menuState, then calls Game.endFrame whatever the
     * state, including states that take no input.
     */
    public final void update() {
        switch (menuState) {
        default:
            break;

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            // Restarts the music once, on the first menu frame after sound was turned on at the
            // logo page.
            if(Game.soundOn)
            {
                if(needsRefresh){
                    owner.stopMusic();
                    owner.playMusic();
                    needsRefresh = false;
                }
            }
            if(Game.isUpPressed() || Game.isUpHeld())
            {
                // Remembers the item being left so render can draw it during the slide.
                slideIndex = menuState - 2;
                menuState--;
                // The load item is skipped when no slot holds a save. For example, moving up from
                // state 4 with no saves passes 3 and lands on 2.
                if(menuState == 3 && !hasAnySave())
                    menuState--;
                // Wraps from the first item to the last: up from 2 gives 1, which becomes 8.
                if(menuState < 2)
                    menuState = 8;
                selectedIndex = menuState - 2;
                // Starts both the highlight slide and the menu's move animation.
                slideOffset = 4;
                menuAnim = 3;
                menu.move(3);
            } else
            if(Game.isDownPressed() || Game.isDownHeld())
            {
                slideIndex = menuState - 2;
                menuState++;
                // Moving down from 2 with no saves skips 3 and lands on 4. Moving down from 8
                // gives 9, which wraps to 2.
                if(menuState == 3 && !hasAnySave())
                    menuState++;
                if(menuState > 8)
                    menuState = 2;
                selectedIndex = menuState - 2;
                slideOffset = 4;
                menuAnim = 3;
                menu.move(3);
            } else
            if(Game.isSelectPressed() || Game.isConfirmPressed())
            {
                switch(menuState)
                {
                case 2:
                    enterGame();
                    break;

                case 3:
                    // Opens the load page with the slot cursor on Game.dbIndex.
                    menuState = 10;
                    selectedSlot = Game.dbIndex;
                    System.out.println(new StringBuffer().append("selectedDb = ").append(selectedSlot).toString());
                    break;

                case 4:
                    scrollOffset = 0;
                    // Opens the more-games page. On this path the back key returns to item 4
                    // unless exitConfirmed was set by the exit dialog.
                    menuState = 11;
                    break;

                case 5:
                    // Toggles sound and starts or stops the music at once to match.
                    Game.soundOn = !Game.soundOn;
                    if(Game.soundOn)
                        owner.playMusic();
                    else
                        owner.stopMusic();
                    break;

                case 6:
                    scrollOffset = 0;
                    menuState = 12;
                    break;

                case 7:
                    // The about page starts with its text at the top of the box; render then
                    // scrolls it.
                    scrollOffset = 0;
                    menuState = 13;
                    break;

                case 8:
                    menuState = 14;
                    break;
                }
            }
            break;

        case 12:
            if(Game.isUpHeld() || Game.isUpPressed())
            {
                // The page index is clamped to 0..helpPageCount-1 and does not wrap.
                if(helpPage > 0)
                    helpPage--;
            } else
            if(Game.isDownHeld() || Game.isDownPressed())
            {
                if(helpPage < helpPageCount - 1)
                    helpPage++;
            } else
            if(Game.isSelectPressed() || Game.isConfirmPressed() || Game.isBackPressed())
            {
                // Leaving help resets it to page one and returns to the help item.
                helpPage = 0;
                menuState = 6;
            }
            break;

        case 16:
            if(Game.isSelectPressed() || Game.isConfirmPressed())
            {
                // Confirm at the logo page turns sound on and back turns it off. Both lead to the
                // intro (state 0) after Game.resetState.
                Game.soundOn=true;
                owner.playMusic();
                menuState = 0;
                Game.resetState();
                needsRefresh=true;
            } else
            if(Game.isBackPressed()){
                Game.soundOn=false;
                owner.stopMusic();
                menuState = 0;
                Game.resetState();
            }
            break;

        // The more-games page is reached from menu item 4 and from the exit dialog; exitConfirmed
        // tells the two apart for the back key.
        case 11:
            if(Game.isConfirmPressed())
            {
                // Confirm exits and then asks the platform to open the more-games page; a failed
                // request is only printed.
                GameApp.instance.exitGame();
                try
                {
                    MainLet.instance.platformRequest("http://games.portal.example/more");
                }
                catch(ConnectionNotFoundException e)
                {
                    e.printStackTrace();
                }
            } else
            if(Game.isBackPressed())
                if(exitConfirmed)
                    GameApp.instance.exitGame();
                else
                    menuState = 4;
            break;

        case 13:
            if(Game.isConfirmPressed() || Game.isBackPressed())
                menuState = 7;
            break;

        case 14:
            if(Game.isConfirmPressed())
            {
                // Yes on the exit dialog shows the more-games page first. Its back key then exits,
                // because exitConfirmed is now true.
                exitConfirmed = true;
                menuState = 11;
            } else
            if(Game.isBackPressed())
                menuState = 8;
            break;

        case 10:
            // Up picks slot 0 and down picks slot 1; with only two slots there is no wrap.
            if(Game.isUpPressed() || Game.isUpHeld())
                selectedSlot = 0;
            else
            if(Game.isDownPressed() || Game.isDownHeld())
                selectedSlot = 1;
            else
            if(Game.isSelectPressed() || Game.isConfirmPressed())
            {
                // Slot 1 with save type 2 is the auto save. If that save exists, a confirm dialog
                // is built and state 19 asks before loading; if it does not, a new game starts.
                if(selectedSlot == 1 && Game.saveTypes[selectedSlot] == 2)
                    if(Game.saveExists[selectedSlot])
                    {
                        // Old dialog lines are cleared first, so only the lines showMessage wraps
                        // at the dialog width are drawn in state 19.
                        owner.saveMenu.messages.removeAllElements();
                        owner.saveMenu.showMessage("此存档为自动存档，读取后将返回世界地图，是否读取？", dialogPos.width);
                        menuState = 19;
                    } else
                    {
                        enterGame();
                    }
                else
                if(Game.saveExists[selectedSlot])
                {
                    // Loading a saved slot frees the intro images and selects the slot. It then
                    // shows the record store view when loadMode is 0, and otherwise the save menu
                    // with LOAD and then RESUME set.
                    releaseImages();
                    owner.saveSlots.select(selectedSlot);
                    System.out.println(Game.loadMode);
                    if(Game.loadMode == 0)
                        owner.show(owner.recordStore, false, true, false);
                    else
                    {
                        System.out.println("load");
                        owner.show(owner.saveMenu, false, true, false);
                        owner.saveMenu.setAction(Actions.LOAD);
                        owner.saveMenu.setAction(Actions.RESUME);
                    }
                } else
                {
                    // An empty slot starts a new game instead.
                    enterGame();
                }
            } else
            if(Game.isBackPressed())
                menuState = 3;
            break;

        // Game-over pages (18 and 15): confirm returns to the first main-menu item and back exits
        // the app.
        case 18:
            if(Game.isConfirmPressed())
            {
                menuState = 2;
            } else
            if(Game.isBackPressed())
                GameApp.instance.exitGame();
            break;

        case 15:
            if(Game.isConfirmPressed())
            {
                menuState = 2;
            } else
            if(Game.isBackPressed())
                GameApp.instance.exitGame();
            break;

        case 19:
            if(Game.isConfirmPressed())
            {
                // Same load path as in state 10, for the slot chosen there.
                if(Game.saveExists[selectedSlot])
                {
                    releaseImages();
                    owner.saveSlots.select(selectedSlot);
                    System.out.println(Game.loadMode);
                    if(Game.loadMode == 0)
                        owner.show(owner.recordStore, false, true, false);
                    else
                    {
                        System.out.println("load");
                        owner.show(owner.saveMenu, false, true, false);
                        owner.saveMenu.setAction(Actions.LOAD);
                        owner.saveMenu.setAction(Actions.RESUME);
                    }
                } else
                {
                    enterGame();
                }
            } else
            if(Game.isBackPressed())
                menuState = 10;
            break;
        }
        Game.endFrame();
    }

    /**
     * Returns true as soon as any entry of Game.saveExists is set, and false after checking them
     * all; it prints a debug line either way.
     */
    private static boolean hasAnySave() {
        for (int i = 0; i < Game.saveExists.length; i++)
            if (Game.saveExists[i])
            {
                System.out.println("youcundang");
                return true;
            }
        System.out.println("wucundang");
        return false;
    }

    /**
     * Starts a new game: clears the save data, drops the intro image array, then closes and
     * reopens the record store view, in that order.
     */
    private void enterGame() {
        Game.clearSave();
        logoImages = null;
        owner.recordStore.close();
        owner.recordStore.open();
    }

    /**
     * Draws the current menuState. The intro frame, menu slide, about scroll and slot blink
     * counters advance here, once per call.
     */
    public final void render(Graphics g) {
        switch (menuState) {
        default:
            break;

        case 0:
            g.setColor(0);
            // Clears the full canvas height to black before drawing the centered backdrop.
            g.fillRect(0, 0, Game.screenWidth, Game.canvasHeight);
            g.drawImage(bgImage, Game.screenWidth / 2, Game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Each intro row holds three {y offset, image index} pairs for left, middle and right.
            // x is the cover rect's left edge plus 1/6, 3/6 or 5/6 of its width, which is 35, 107
            // or 179 for width 215. y is the cover's middle, 55 + 174/2, plus the row's offset,
            // all measured from the backdrop's top-left corner.
            if (introOffsets[introIndex][1] != -1)
                g.drawImage(logoImages[introOffsets[introIndex][1]], Game.screenWidth / 2 - bgImage.getWidth() / 2 + coverRect[0] + coverRect[2] / 6, Game.screenHeight / 2 - bgImage.getHeight() / 2 + coverRect[1] + coverRect[3] / 2 + introOffsets[introIndex][0], Graphics.HCENTER | Graphics.VCENTER);
            if (introOffsets[introIndex][3] != -1)
                g.drawImage(logoImages[introOffsets[introIndex][3]], Game.screenWidth / 2 - bgImage.getWidth() / 2 + coverRect[0] + coverRect[2] * 3 / 6, Game.screenHeight / 2 - bgImage.getHeight() / 2 + coverRect[1] + coverRect[3] / 2 + introOffsets[introIndex][2], Graphics.HCENTER | Graphics.VCENTER);
            if (introOffsets[introIndex][5] != -1)
                g.drawImage(logoImages[introOffsets[introIndex][5]], Game.screenWidth / 2 - bgImage.getWidth() / 2 + coverRect[0] + coverRect[2] * 5 / 6, Game.screenHeight / 2 - bgImage.getHeight() / 2 + coverRect[1] + coverRect[3] / 2 + introOffsets[introIndex][4], Graphics.HCENTER | Graphics.VCENTER);
            // introTick starts at 1, so the first row lasts two frames. After that the tick cycles
            // through 0, 1 and 2, and each row lasts three frames.
            if (introTick > 1)
            {
                introTick = 0;
                introIndex++;
            } else
            {
                introTick++;
            }
            // With 31 rows the intro ends when introIndex reaches 26. The intro images are then
            // dropped, introIndex is reset, and the menu (state 2) begins.
            if (introIndex >= introOffsets.length - 5)
            {
                menuState = 2;
                gameLogo = null;
                titleImage = null;
                soundAskImage = null;
                bgImage = null;
                for (int i = 0; i <= 5; i++)
                    logoImages[i] = null;
                logoImages[6] = null;
                logoImages[7] = null;
                introIndex = 0;
            }
            break;

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            // Draws the background, then the menu sprite set in frame menuAnim, then the
            // highlighted label on top.
            g.drawImage(background, 0, 0, 0);
            menu.setFrame(menuAnim, -1);
            if (menu == null)
                System.out.println("xuanxiang == null ");
            menu.draw(g, originX, originY);
            if (menuAnim == 3 && menu.isAnimDone())
                menuAnim = 2;
            // After a move, slideOffset counts 4, 3, 2, 1 while drawing the old item, draws no
            // label at 0, then draws the new item from -1 to -4. It stays at -4 until the next
            // move.
            if (slideOffset > 0)
                for (int i = slideOffset; i >= 0; i--)
                    if (slideIndex == 3)
                    {
                        // Labels are 22-pixel rows of menuSprite, at row item times 22. Item 3
                        // (sound) draws a 53-pixel label, then a 25-pixel on piece from x 53 or
                        // off piece from x 78, shifted 12 pixels right. Every other item draws the
                        // full 106-pixel row.
                        ImageUtil.drawRegion(g, menuSprite, 0, 22 * slideIndex, 53, 22, (originX + menuPos.x) + 12, originY + menuPos.y, 0);
                        if (Game.soundOn)
                            ImageUtil.drawRegion(g, menuSprite, 53, 22 * slideIndex, 25, 22, (originX + menuPos.x) + 12 + 53, originY + menuPos.y, 0);
                        else
                            ImageUtil.drawRegion(g, menuSprite, 78, 22 * slideIndex, 25, 22, (originX + menuPos.x) + 12 + 53, originY + menuPos.y, 0);
                    } else
                    {
                        ImageUtil.drawRegion(g, menuSprite, 0, 22 * slideIndex, 106, 22, originX + menuPos.x, originY + menuPos.y, 0);
                    }


            else
                for (int j = 0; j < -slideOffset; j++)
                    if (selectedIndex == 3)
                    {
                        ImageUtil.drawRegion(g, menuSprite, 0, 22 * selectedIndex, 53, 22, (originX + menuPos.x) + 12, originY + menuPos.y, 0);
                        if (Game.soundOn)
                            ImageUtil.drawRegion(g, menuSprite, 53, 22 * selectedIndex, 25, 22, (originX + menuPos.x) + 12 + 53, originY + menuPos.y, 0);
                        else
                            ImageUtil.drawRegion(g, menuSprite, 78, 22 * selectedIndex, 25, 22, (originX + menuPos.x) + 12 + 53, originY + menuPos.y, 0);
                    } else
                    {
                        ImageUtil.drawRegion(g, menuSprite, 0, 22 * selectedIndex, 106, 22, originX + menuPos.x, originY + menuPos.y, 0);
                    }


            slideOffset--;
            if (slideOffset < -4)
                slideOffset = -4;
            break;

        case 12:
            uiSprites.getPart(23).draw(g, originX, originY);
            drawLabel(g, "游戏帮助", 0, helpTitlePos);
            // Clips to the text box so partial lines are cut at its edges; the clip is reset to
            // the full screen afterwards.
            g.setClip(originX + helpBoxPos.x, originY + helpBoxPos.y, helpBoxPos.width, helpBoxPos.height);
            // A page here is the box height divided by line height.
            int visibleLines = helpBoxPos.height / Game.lineHeight;
            for (int i = helpPage * visibleLines; i < helpLines.length && i < (helpPage + 1) * visibleLines; i++)
                g.drawString(helpLines[i], originX + helpBoxPos.x, (originY + helpBoxPos.y) + (i - helpPage * visibleLines) * Game.lineHeight, Graphics.TOP | Graphics.LEFT);

            g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            break;

        case 16:
            g.setColor(0xff000000);
            g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            // The logo sits above center at y = height/2 - logoH - (150 - logoH)/2. A 100-pixel
            // logo on a 320-pixel screen gives 160 - 100 - 25 = 35. The title image starts 15
            // pixels below center.
            g.drawImage(gameLogo, Game.screenWidth / 2 - gameLogo.getWidth() / 2, Game.screenHeight / 2 - gameLogo.getHeight() - (150 - gameLogo.getHeight()) / 2, 0);
            g.drawRegion(titleImage, 0, 0, titleImage.getWidth(), titleImage.getHeight(), 0, Game.screenWidth / 2 - titleImage.getWidth() / 2, Game.screenHeight / 2 + 15, 0);
            g.drawImage(soundAskImage, 0, Game.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            break;

        case 11:
            g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            g.drawImage(lastImage, Game.screenWidth / 2 - lastImage.getWidth() / 2, Game.screenHeight / 2 - lastImage.getHeight() / 2, 0);
            g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            g.setColor(0xffffff);
            g.setFont(Game.font);
            g.drawString("更多精彩游戏", Game.screenWidth / 2, Game.screenHeight / 2 - 20, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("尽在游戏频道", Game.screenWidth / 2, Game.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("wap.portal.example", Game.screenWidth / 2, Game.screenHeight / 2 + 20, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("确定", 0, Game.screenHeight - Game.lineHeight, 0);
            // The right soft-key label follows update: exit once exitConfirmed is set, back
            // otherwise.
            if(exitConfirmed)
                g.drawString("退出", Game.screenWidth - (Game.margin << 1), Game.screenHeight - Game.lineHeight, 0);
            else
                g.drawString("返回", Game.screenWidth - (Game.margin << 1), Game.screenHeight - Game.lineHeight, 0);
            break;

        case 13:
            uiSprites.getPart(23).draw(g, originX, originY);
            drawLabel(g, "游戏关于", 0, helpTitlePos);
            g.setClip(originX + helpBoxPos.x, originY + helpBoxPos.y, helpBoxPos.width, helpBoxPos.height);
            // aboutHeight is the full text height. scrollOffset rises by one each frame until it
            // reaches that height, then jumps to minus the box height so the text comes back in
            // from below. For example, 8 lines of 16 pixels give 128, so with a 100-pixel box the
            // offset runs from 0 to 128 and then restarts at -100.
            int aboutHeight = aboutLines.length * g.getFont().getHeight();
            if(scrollOffset < aboutHeight)
                scrollOffset++;
            else
                scrollOffset = -helpBoxPos.height;
            g.setColor(0xffffff);
            for(int i = 0; i < aboutLines.length; i++)
                g.drawString(aboutLines[i], originX + helpBoxPos.x, (originY + helpBoxPos.y) - scrollOffset + i * g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);

            g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            break;

        case 14:
            uiSprites.getPart(14).draw(g, originX, originY);
            g.setColor(0xffffff);
            // The left soft key means yes and the right means no, matching confirm and back in
            // update.
            g.drawString("退出游戏?", Game.screenWidth / 2, Game.screenHeight / 2 - 30, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("是", 0, Game.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("否", Game.screenWidth, Game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            break;

        case 18:
            g.setColor(0xff000000);
            g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            g.setColor(0xffffffff);
            TextUtil.drawText(g, "游戏结束", Game.screenWidth / 2, Game.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
            TextUtil.drawText(g, "返回菜单", 0, Game.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            TextUtil.drawText(g, "退出游戏", Game.screenWidth, Game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            break;

        case 15:
            g.setColor(0xff000000);
            g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            g.setColor(0xffffffff);
            TextUtil.drawText(g, "游戏结束！", Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.BOTTOM | Graphics.HCENTER);
            TextUtil.drawText(g, "返回菜单", 0, Game.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            TextUtil.drawText(g, "退出游戏", Game.screenWidth, Game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            break;

        case 10:
            renderLoadMenu(g);
            break;

        // Auto-save prompt: the load page stays visible under the dialog, and the message lines
        // are stacked one lineHeight apart.
        case 19:
            renderLoadMenu(g);
            uiSprites.getPart(14).draw(g, originX, originY);
            for (int i = 0; i < owner.saveMenu.messages.size(); i++)
            {
                String message = (String)owner.saveMenu.messages.elementAt(i);
                g.setFont(Game.font);
                g.setColor(0xf5eabc);
                g.drawString(message, originX + dialogPos.x, originY + dialogPos.y + i * Game.lineHeight, 0);
            }

            break;
        }
    }

    /**
     * Draws the two-slot load page and advances the blink counter, then draws the HP, MP and EXP
     * bars of the selected slot, one line apart.
     */
    private void renderLoadMenu(Graphics g) {
        uiSprites.getPart(11).draw(g, originX, originY);
        drawLabel(g, "读取游戏", 0, loadTitlePos);
        for (int i = 0; i < 2; i++)
        {
            uiSprites.getPart(21).draw(g, originX + slotPos[i].x, originY + slotPos[i].y);
            if (selectedSlot == i)
            {
                uiSprites.getPart(17).draw(g, originX + slotMarkPos[i].x, originY + slotMarkPos[i].y);
                // The selected slot alternates between parts 19 and 20 each frame, using animTick
                // % 2.
                uiSprites.getPart(19 + animTick % 2).draw(g, originX + slotPos[i].x, originY + slotPos[i].y);
            }
            // The label depends only on whether the slot holds a save.
            String szName = "无存档";
            if (Game.saveExists[i])
                if (i == 0)
                    szName = "存档一";
                else
                    szName = "存档二";
            // Style 1 marks the selected slot and style 0 the other one.
            if (selectedSlot == i)
                drawLabel(g, szName, 1, slotLabelPos[i]);
            else
                drawLabel(g, szName, 0, slotLabelPos[i]);
        }

        animTick++;
        if (animTick > 120)
            animTick = 0;
        g.setFont(Game.font);

            // The bars are indexed by selectedSlot, so Game.hpBars, mpBars and expBars need
            // entries for both slots.
            BarPainter.draw(g, Game.hpBars[selectedSlot], 0, originX + infoPos.x, originY + infoPos.y + 0 * Game.lineHeight);
            BarPainter.draw(g, Game.mpBars[selectedSlot], 0, originX + infoPos.x, originY + infoPos.y + 1 * Game.lineHeight);
            BarPainter.draw(g, Game.expBars[selectedSlot], 0, originX + infoPos.x, originY + infoPos.y + 2 * Game.lineHeight);

    }

    /**
     * Puts the main menu on the load item: state 3, selectedIndex 1.
     */
    public final void openSlotSelect(int selectedSlot) {
        menuState = 3;
        selectedIndex = menuState - 2;
    }

    /**
     * Centers text in rect, measured from the origin, and draws an outline: the shadow color at
     * one pixel left, right, up and down, then the text color on top. Style 0 is gold on brown, 1
     * blue on purple, and 2 gray; any other style draws black on black.
     */
    private void drawLabel(Graphics g, String text, int style, Rect rect) {
        int textColor = 0x000000;
        int shadowColor = 0x000000;
        switch (style) {
        case 0:
            textColor = 0xffe083;
            shadowColor = 0x4a1100;
            break;

        case 1:
            textColor = 0x86c7ff;
            shadowColor = 0x380184;
            break;

        case 2:
            textColor = 0x717171;
            shadowColor = 0x292929;
            break;
        }
        // Example: a rect 80 wide and text 48 wide put startX 16 pixels into the rect.
        int startX = originX + rect.x + (rect.width - Game.font.stringWidth(text))/ 2;
        int startY = originY + rect.y + (rect.height - Game.font.getHeight())/ 2;
        g.setColor(shadowColor);
        g.drawString(text, startX - 1, startY, 0);
        g.drawString(text, startX + 1, startY, 0);
        g.drawString(text, startX, startY - 1, 0);
        g.drawString(text, startX, startY + 1, 0);
        g.setColor(textColor);
        g.drawString(text, startX, startY, 0);
    }

    /**
     * Drops the whole intro image array, as enterGame also does.
     */
    public final void releaseImages() {
        logoImages=null;
    }

    public final void loadState(DataInputStream dis) {
    }

    public final void handleEvent(Event event) {
    }

    private Image gameLogo;
    private Image titleImage;
    private Image soundAskImage;
    private Image bgImage;
    private Image lastImage;
    private int[] coverRect= {10,55,215,174};//0,1遮盖起始位置2,3遮盖宽高

    //开场动画：每行三组{纵向偏移, 图片下标}，依次对应左、中、右三个位置，下标为-1时不画
    private int[][] introOffsets =
    {
        {0,2,0,0,0,1},
        {0,2,0,0,0,1},
        {0,2,0,0,0,1},
        {11,2,11,0,11,1},
        {0,-1,0,-1,0,-1} ,
        {0,-1,0,5,0,-1},
        {0,-1,0,-1,0,-1},
        {0,-1,0,5,-2,6},
        {-2,6,0,-1,-2,7},
        {-2,7,0,5,-2,6},
        {-2,6,0,-1,-2,7},
        {0,-1,5,2,0,5},
        {0,5,4,2,0,-1},
        {0,-1,-4,2,0,5},
        {5,3,0,2,0,-1},
        {-4,3,0,2,0,5},
        {0,4,0,2,5,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3},
        {0,4,0,2,0,3}

    };
    private int introIndex=0;
    private int introTick=1; //帧计数，每三帧切换一次
    /**
     * Set only by yes on the exit dialog; it makes back on the more-games page exit instead of
     * returning to the menu.
     */
    private boolean exitConfirmed = false;
    /**
     * Static, so every instance shares it; loadResources builds it.
     */
    private static String[] aboutLines;
    /**
     * Scroll position of the about text in pixels; it is negative while the text comes in from the
     * bottom of the box.
     */
    private int scrollOffset;
    private static String[] helpLines;
    public static int itemHeight=25;
    /**
     * Computed in loadResources; update keeps helpPage below it.
     */
    public static int helpPageCount;
    /**
     * Zero-based help page, reset to 0 when the help page is left.
     */
    public int helpPage;
    /**
     * 0:开场动画界面
     * 2:开始游戏
     * 3:读取游戏
     * 4:更多游戏
     * 5:音效设置
     * 6:游戏帮助
     * 7:游戏关于
     * 8:退出游戏
     * 10:读取游戏页面
     * 11:更多游戏页面
     * 12:游戏帮助
     * 13:游戏关于
     * 14:退出游戏界面
     * 15:游戏结束界面
     * 16:logo及音效询问界面
     * 18:游戏结束
     * 19:二级自动保存提示
     */
    public int menuState = 16;
}
