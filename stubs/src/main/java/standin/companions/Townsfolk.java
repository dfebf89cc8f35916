// Stand-in for the companion mod townsfolk (Townsfolk, a villager mod): only what the soda mod's end-to-end trial
// touches. It registers the lemonade maker's board (an item, the wall block it hangs as, that block's block entity);
// its crafting recipe is data/townsfolk/recipes/lemonade_board.json. Its block entity's presser(int), the mod's
// shortcut that hurries its villager, only records what was asked, and "townsfolk etat" reports the boards hung
// with those requests: the stand-in brings no villager.
package standin.companions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(Townsfolk.MODID)
public final class Townsfolk {
    public static final String MODID = "townsfolk";
    private static final ResourceLocation BOARD = new ResourceLocation(MODID, "lemonade_board");
    private static Board board;
    private static BlockEntityType<BoardEntity> boardEntity;

    public Townsfolk() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Townsfolk::register);
        Commands.addModCommand(MODID, Townsfolk::command);
    }

    private static void register(RegisterEvent event) {
        event.register(Registries.f_256747_, BOARD, () -> board = new Board());
        event.register(Registries.f_256913_, BOARD, () -> new BlockItem(board, new Item.Properties()));
        event.register(Registries.f_256922_, BOARD,
                () -> boardEntity = BlockEntityType.Builder.m_155273_(BoardEntity::new, board).m_58966_(null));
    }

    /** "townsfolk etat": a line per board hung in the source's level, with what presser was asked. */
    private static int command(CommandSourceStack source, String arguments) {
        if (!arguments.equals("etat")) {
            source.m_81352_(Component.m_237113_("Unknown or incomplete command, see below for error"));
            return 0;
        }
        List<BoardEntity> boards = new ArrayList<>();
        for (BlockEntity be : source.m_81372_().blockEntities()) {
            if (be instanceof BoardEntity hung) boards.add(hung);
        }
        source.m_288197_(() -> Component.m_237113_(boards.size() + " lemonade maker's board(s) hung, no villager"), false);
        for (BoardEntity hung : boards) {
            BlockPos p = hung.m_58899_();
            source.m_288197_(() -> Component.m_237113_("board at " + p.m_123341_() + ", " + p.m_123342_() + ", "
                    + p.m_123343_() + ": presser asked " + hung.asked), false);
        }
        return boards.size();
    }

    /** The board on a wall, facing out from the face it was hung on (side faces only). */
    public static final class Board extends HorizontalDirectionalBlock implements EntityBlock {
        Board() {
            super(BlockBehaviour.Properties.m_284310_().m_60910_());
            m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(f_54117_);
        }

        @Override
        public BlockState m_5573_(BlockPlaceContext context) {
            Direction face = context.m_43719_();
            return face.m_122434_() == Direction.Axis.Y ? null : m_49966_().m_61124_(f_54117_, face);
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new BoardEntity(pos, state);
        }
    }

    public static final class BoardEntity extends BlockEntity {
        private final List<Integer> asked = new ArrayList<>();

        BoardEntity(BlockPos pos, BlockState state) {
            super(boardEntity, pos, state);
        }

        /** The mod's shortcut that hurries its villager; the stand-in only records what was asked. */
        public void presser(int ticks) {
            asked.add(ticks);
        }
    }
}
