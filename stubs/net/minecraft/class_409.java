// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_409, a container screen: a plain grey panel, centred. Not the game's code.
package net.minecraft;

public class class_409 extends class_388 {
    private int x;
    private int y;
    private int backgroundWidth = 176;
    private int backgroundHeight = 166;

    @Override
    protected void init() {
        x = (width - backgroundWidth) / 2;
        y = (height - backgroundHeight) / 2;
    }

    @Override
    protected void drawScreen() {
        fill(0, 0, width, height, 0x80101010);
        fill(x, y, x + backgroundWidth, y + backgroundHeight, 0xFF555555);
        fill(x + 2, y + 2, x + backgroundWidth - 2, y + backgroundHeight - 2, 0xFFC6C6C6);
        // the slots: three rows of the inventory, then the hotbar
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                final int sx = x + 8 + col * 18, sy = y + 84 + row * 18 + (row == 3 ? 4 : 0);
                fill(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
            }
        }
    }
}
