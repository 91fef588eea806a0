/*
 * Moves and places the cells of a FlipperView. Drags shift every cell's offset, and layout puts
 * each cell at its offset. At the end of a move, rearrangeCells reassigns slots for the chosen
 * action and starts slide animations from the cells' current fractions of a cell. It then snaps
 * all offsets to the new slots, so each animation ends at the new layout position. Non-slide
 * settings skip the animation and select the page at once.
 */
package eps.component.flipper;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import item.AnimationType;
import config.BookItem;

public class PageAnimator {
	FlipperView flipper;

	public PageAnimator(FlipperView flipper) {
		this.flipper = flipper;
	}

	public void applyOffset(int mode, float dx, float dy) {
		// mode 2 moves horizontally only, mode 1 vertically only
		if (mode == 2) {
			dy = 0f;
		} else if (mode == 1) {
			dx = 0f;
		}
		for (int i = 0; i < flipper.getChildCount(); i++) {
			FlipperPage page = (FlipperPage) flipper.getChildAt(i);
			page.translate(dx, dy);
		}
	}

	public boolean layoutCells(boolean changed, int l, int t, int r, int b) {
		int n = flipper.getChildCount();
		for (int i = 0; i < n; i++) {
			FlipperPage child = (FlipperPage) flipper.getChildAt(i);
			// For example, offset (-800, 0) with width 800 lays the cell out from -800 to 0, just
			// left of view.
			child.layout((int) child.getOffsetX(), (int) child
					.getOffsetY(),
					(int) (child.getOffsetX() + child
							.getCellWidth()),
					(int) (child.getOffsetY() + child
							.getCellHeight()));
		}
		return true;
	}

	public void rearrangeCells(int action) {
		FlipperPage moveCell = null;
		FlipperPage exchangeCell = null;

		// Get the views you want to rearrange
		FlipperPage mainCell = flipper.findCellBySlot(205);
		// Expects all five slots to be filled, as createCells sets up.
		FlipperPage leftCell = flipper.findCellBySlot(201);
		FlipperPage rightCell = flipper.findCellBySlot(202);
		FlipperPage topCell = flipper.findCellBySlot(203);
		FlipperPage bottomCell = flipper.findCellBySlot(204);

		// 100-103 swap the slots; 105-108 keep them and only animate the cells back
		switch (action) {
		case 100:
			// Case 100 rotates the vertical column: bottom becomes main, main goes to top, and top
			// wraps to bottom. The base is the new main, and the moving cell is the old one.
			topCell.setSlot(204);
			mainCell.setSlot(203);
			bottomCell.setSlot(205);
			exchangeCell = bottomCell;
			moveCell = mainCell;
			break;
		case 101:
			topCell.setSlot(205);
			mainCell.setSlot(204);
			bottomCell.setSlot(203);
			exchangeCell = topCell;
			moveCell = mainCell;
			break;
		case 102:
			leftCell.setSlot(202);
			mainCell.setSlot(201);
			rightCell.setSlot(205);
			exchangeCell = rightCell;
			moveCell = mainCell;
			break;
		case 103:
			leftCell.setSlot(205);
			mainCell.setSlot(202);
			rightCell.setSlot(201);
			exchangeCell = leftCell;
			moveCell = mainCell;
			break;
		case 105:
			// 105 to 108 keep the slots; the main cell and the neighbour dragged into view slide
			// back.
			exchangeCell = mainCell;
			moveCell = bottomCell;
			break;
		case 106:
			exchangeCell = mainCell;
			moveCell = topCell;
			break;
		case 107:
			exchangeCell = mainCell;
			moveCell = rightCell;
			break;
		case 108:
			exchangeCell = mainCell;
			moveCell = leftCell;
			break;
		default:
			// 104 and unknown actions leave both cells null, so animateTransition returns and
			// selectPage is not called.
			break;
		}

		//下面是判断带特效的和直接切换的。
		animateTransition(action, exchangeCell, moveCell);

		// Snapping after setAnimation is what lets each translation end at the cell's new slot.
		for (int i = 0; i < this.flipper.getChildCount(); i++) {
			FlipperPage page = (FlipperPage) flipper.getChildAt(i);
			page.resetToSlot();
		}
	}

	public void animateTransition(int action, FlipperPage basePage,
			FlipperPage targetPage) {
		if (basePage == null && targetPage == null) {
			return;
		}
		if (BookItem.getInstance().animationType == AnimationType.SLIDE) {
			float baseFromX = 0.0f;
			float baseFromY = 0.0f;
			float targetFromX = 0.0f;
			float targetFromY = 0.0f;

			switch (action) {
			case 100:
				// Take a parent as tall as a cell and a drag up of 0.4 cells. The new main at 0.6
				// and the old main at -0.4 both start 0.6 below their new places, so they continue
				// the motion.
				baseFromY = basePage.getOffsetY() / basePage.getCellHeight();
				targetFromY = 1.0f - Math.abs(targetPage.getOffsetY() / targetPage.getCellHeight());
				break;
			case 101:
				baseFromY = -Math.abs(basePage.getOffsetY() / targetPage.getCellHeight());
				targetFromY = -Math.abs(1.0f - targetPage.getOffsetY() / targetPage.getCellHeight());
				break;
			case 102:
				baseFromX = basePage.getOffsetX() / basePage.getCellWidth();
				targetFromX = 1.0f - Math.abs(targetPage.getOffsetX() / targetPage.getCellWidth());
				break;
			case 103:
				baseFromX = -Math.abs(basePage.getOffsetX() / basePage.getCellWidth());
				targetFromX = -Math.abs(1.0f - targetPage.getOffsetX() / targetPage.getCellWidth());
				break;
			//抖动时的规则
			case 105:
				baseFromY = basePage.getOffsetY() / basePage.getCellHeight();
				targetFromY = -Math.abs(1.0f - Math.abs(targetPage.getOffsetY() / targetPage.getCellHeight()));
				break;
			case 106:
				baseFromY = basePage.getOffsetY() / basePage.getCellHeight();
				targetFromY = 1.0f - Math.abs(targetPage.getOffsetY() / targetPage.getCellHeight());
				break;
			case 107:
				baseFromX = basePage.getOffsetX() / basePage.getCellWidth();
				targetFromX = -Math.abs(1.0f - Math.abs(targetPage.getOffsetX() / targetPage.getCellWidth()));
				break;
			case 108:
				baseFromX = basePage.getOffsetX() / basePage.getCellWidth();
				targetFromX = 1.0f - Math.abs(targetPage.getOffsetX() / targetPage.getCellWidth());
				break;
			default:
				break;
			}
			Animation baseAnimation = createTranslation(baseFromX, 0.0f, baseFromY, 0.0f, action);
			if (basePage != null) {
				// Only the base animation gets a listener, so selectPage runs once per transition.
				PageAnimationListener listener = new PageAnimationListener(
						this, action);
				basePage.setAnimation(baseAnimation);
				baseAnimation.setAnimationListener(listener);
			}
			Animation targetAnimation = createTranslation(targetFromX, 0.0f, targetFromY,
					0.0f, action);
			if (targetPage != null) {
				targetPage.setAnimation(targetAnimation);
			}
		} else {
			flipper.selectPage(action, false);
		}
	}

	public Animation createTranslation(float fromX, float toX, float fromY,
			float toY, int action) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
				toX, Animation.RELATIVE_TO_PARENT, fromY,
				Animation.RELATIVE_TO_PARENT, toY);
		// Only the vertical distance lengthens it: 250 + 100·dy² ms, so fromY 0.6 gives 286 ms and
		// horizontal moves take 250 ms.
		long durationadd = (long) Math.abs((100 * Math.pow(toY - fromY, 2)));
		long duration = 250 + durationadd;

		animation.setDuration(Math.abs(duration));
		animation.setInterpolator(Interpolators.getInstance().getInterpolator());
		return animation;
	}

}
