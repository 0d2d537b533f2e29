/*
 * Tests registration, placement, breaking and rendering of the multi-block boards. Placing one
 * board block fills a 7 by 2 grid of part blocks beside and above it, and each part records its
 * offset. The tests count lines of the host's block dump to check how many cells exist after
 * placing and breaking. A last test renders a pampa block entity at a set game time.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.render.PampaBlockEntityRenderer;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class BoardTest extends HostTest {
    /**
     * Counts the output lines that contain s. Counting "marketboard:" in the block dump gives 14
     * cells per board, so two boards give 28.
     */
    static long count(String out, String s) { return out.lines().filter(l -> l.contains(s)).count(); }

    @Test
    void loadsTheMod() {
        // loaded holds the output of the first server start in the run, so these registration
        // lines are checked against that single start.
        assertHas(loaded, "Loaded mod marketboard", "Registered 28 blocks", "Registered 2 items", "Registered 4 sounds",
                "block entity types: [marketboard:pampa]", "Functional Blocks tab: [marketboard:market_board, marketboard:market_board_plus]",
                "Renderer for marketboard:pampa", "Channel marketboard:main: 38 messages",
                "commands 1, login 1, break 2, right-click 1, server tick 1, stopping 1, client tick 1");
    }

    @Test
    void placingBuildsTheWholeBoardFacingThePlayer() {
        run("login alice");
        board("market_board", 0);
        board("market_board_plus", 20);
        var out = run("blocks");
        assertEquals(28, count(out, "marketboard:"));
        // Parts run toward negative x from the main block at 0 64 0, down to x -6, with a second
        // row at y 65. off_x and off_y place each part in the 7 by 2 grid, and the second board
        // covers x 14 to 20.
        assertHas(out, "0 64 0 marketboard:market_board facing=south\n", "-1 64 0 marketboard:market_board_a facing=south off_x=1 off_y=0",
                "-6 64 0 marketboard:market_board_5 facing=south off_x=6 off_y=0", "0 65 0 marketboard:market_board_6 facing=south off_x=0 off_y=1",
                "-6 65 0 marketboard:market_board_12 ", "20 64 0 marketboard:market_board_plus facing=south", "14 65 0 marketboard:market_board_plus_12 ");
    }

    @Test
    void eachFacingRunsAlongItsClockwiseSideAndOccupiedCellsRefuse() {
        run("login alice", "give marketboard:market_board 5", "give minecraft:dirt");
        // The place direction is the player's facing, and the board faces the opposite way:
        // placing south gives facing=north.
        run("place 0 64 0 marketboard:market_board south", "place 0 64 20 marketboard:market_board east",
                "place 0 64 40 marketboard:market_board west", "place 20 64 0 minecraft:dirt north");
        // Parts run along the clockwise side of the facing: facing north goes to +x, facing west
        // to -z, facing east to +z, matching south going to -x above.
        assertHas(run("blocks"), "1 64 0 marketboard:market_board_a facing=north", "0 64 19 marketboard:market_board_a facing=west",
                "0 64 41 marketboard:market_board_a facing=east");
        // Facing south from x 23, the parts reach back to x 17, so the dirt at 20 64 0 blocks the
        // placement.
        assertHas(run("place 23 64 0 marketboard:market_board north"), "Cannot place");
        // Facing west from 1 64 1, the parts run toward z -5 and cross the first board's cell at 1
        // 64 0.
        assertHas(run("place 1 64 1 marketboard:market_board east"), "Cannot place");
        // Refused placements keep the item: 5 given minus 3 placed leaves 2.
        assertHas(run("inv"), "2 marketboard:market_board");
        // Three boards of 14 cells plus the dirt give 43 block lines.
        assertEquals(43, count(run("blocks"), " "));
    }

    @Test
    void onlyAnOpBreaksAndThenTheWholeBoardGoes() {
        run("login bob", "login alice op", "give minecraft:dirt");
        board("market_board", 0);
        board("market_board", 8);
        // The dirt at 1 64 0 sits between the boards, which span x -6 to 0 and x 2 to 8.
        run("place 1 64 0 minecraft:dirt north", "login bob");
        // -3 65 0 is a top-row part, so the operator check covers part cells as well as the main
        // block.
        assertHas(run("break -3 65 0"), "[bob] Only OP2+ can break the Market Board.");
        // 28 board cells plus the dirt.
        assertEquals(29, count(run("blocks"), " "));
        run("login alice", "break -3 65 0");
        var out = run("blocks");
        // Breaking one part removes all 14 cells of that board, 29 - 14 = 15, while the dirt and
        // the other board stay.
        assertEquals(15, count(out, " "));
        assertHas(out, "1 64 0 minecraft:dirt", "8 64 0 marketboard:market_board ");
    }

    @Test
    void pampaDrawsTheFrameOfTheGameTime() {
        var level = new ServerLevel(null, world);
        var pos = new BlockPos(0, 64, 0);
        // Placing MARKET_BOARD_PLUS_A here creates the pampa block entity that is handed to the
        // renderer below.
        level.setBlock(pos, ModBlocks.MARKET_BOARD_PLUS_A.get().defaultBlockState(), 3);
        // Advances the game time nine ticks; the assertion pins which frame belongs to that time.
        for (int i = 0; i < 9; i++) level.tickTime();
        var drawn = new ArrayList<String>();
        // The sink records each texture the renderer draws, so the list shows exactly what one
        // render call draws.
        new PampaBlockEntityRenderer(null).render((com.example.marketboard.block.entity.PampaBlockEntity) level.getBlockEntity(pos), 0F, t -> drawn.add(t.toString()));
        assertEquals("[marketboard:textures/block/pampa_2.png]", drawn.toString());
    }
}
