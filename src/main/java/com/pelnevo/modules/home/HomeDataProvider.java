/*
 * Keeps an in-memory list of home modules, loaded once from the DAO in ModuleOrderNum order, with
 * each HomeModel wrapped in a HomeData. removeItem only changes the list and remembers the last
 * removed entry for a single undo. moveItem writes the new order numbers back through the DAO, and
 * setUnReadCount saves a module's count.
 */
package com.pelnevo.modules.home;

import android.util.Log;

import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.database.dao.HomeModelDao;
import com.pelnevo.database.model.HomeModel;

import java.util.LinkedList;
import java.util.List;

public class HomeDataProvider extends AbstractDataProvider {

    private List<HomeData> mDataList;
    private HomeData mLastRemovedData;
    private int mLastRemovedPosition = -1;
    private HomeModelDao mHomeModelDao;

    public HomeDataProvider(HomeModelDao homeModelDao) {
        mHomeModelDao = homeModelDao;
        mDataList = new LinkedList<>();
        // Read once at construction. Later database changes are not reflected in mDataList.
        List<HomeModel> homeModelsList = mHomeModelDao.queryBuilder().
                orderAsc(HomeModelDao.Properties.ModuleOrderNum)
                .build()
                .list();

        for (HomeModel homeModel : homeModelsList) {
            mDataList.add(new HomeData(homeModel));
        }
    }

    /**
     * Finds the first module whose name equals the key, sets its count and saves it. An unknown
     * key does nothing.
     */
    public void setUnReadCount(String homeModuleKey, int unReadCount) {
        for (HomeData mHomeData : mDataList) {
            if (mHomeData.getHomeModel().getModuleName().equals(homeModuleKey)) {
                mHomeData.getHomeModel().setModuleMsgUnReadCount(unReadCount);
                mHomeData.getHomeModel().update();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Data getItem(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }

        return mDataList.get(index);
    }

    /**
     * Puts the last removed item back at its old index if that index is still in range, otherwise
     * appends it. Returns the insert index, or -1 when nothing is pending. Example: removing index
     * 4 from five items leaves four, so 4 is out of range and the item is appended at 4.
     */
    @Override
    public int undoLastRemoval() {
        if (mLastRemovedData != null) {
            int insertedPosition;
            if (mLastRemovedPosition >= 0 && mLastRemovedPosition < mDataList.size()) {
                insertedPosition = mLastRemovedPosition;
            } else {
                insertedPosition = mDataList.size();
            }

            mDataList.add(insertedPosition, mLastRemovedData);

            // Clearing both fields allows only one undo per removal.
            mLastRemovedData = null;
            mLastRemovedPosition = -1;

            return insertedPosition;
        } else {
            return -1;
        }
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Example: moving from 1 to 3 turns [A,B,C,D] into [A,C,D,B] by removing B and inserting
        // it at 3.
        final HomeData item = mDataList.remove(fromPosition);

        mDataList.add(toPosition, item);
        // After a move the old index is meaningless, so a later undo appends at the end instead.
        mLastRemovedPosition = -1;
        // Rewrites order numbers only between the two positions, inclusive. In the example, C
        // becomes 1, D becomes 2 and B becomes 3. Rows outside that span keep their stored
        // numbers.
        for (int i = (fromPosition < toPosition) ? fromPosition : toPosition; i <= ((fromPosition < toPosition) ? toPosition : fromPosition); i++) {
            HomeModel homeModel = mDataList.get(i).getHomeModel();
            homeModel.setModuleOrderNum(i);
            Log.w("devlog", homeModel.getModuleName() + ":" + homeModel.getModuleOrderNum() + " -> " + i);
            mHomeModelDao.update(homeModel);
            Log.w("devlog", homeModel.getModuleName() + ":" + homeModel.getModuleOrderNum());
        }
    }

    @Override
    public void removeItem(int position) {
        //noinspection UnnecessaryLocalVariable
        final HomeData removedItem = mDataList.remove(position);

        // The DAO is not touched here, so the row stays in the database.
        mLastRemovedData = removedItem;
        mLastRemovedPosition = position;
    }

    /**
     * Adapter item for one HomeModel. Its id comes from the model, pinned starts false, it is
     * never a section header, and its text is the module name.
     */
    public static final class HomeData extends Data {

        private HomeModel mHomeModel;
        private long mId;
        private boolean mPinned;
        private int mViewType;

        public HomeModel getHomeModel() {
            return mHomeModel;
        }

        /**
         * Uses view type 0. The other constructor takes an explicit view type.
         */
        HomeData(HomeModel homeModel) {
            mHomeModel = homeModel;
            mId = mHomeModel.getId();
            mViewType = 0;
        }

        HomeData(HomeModel homeModel, int viewType) {
            mHomeModel = homeModel;
            mId = mHomeModel.getId();
            mViewType = viewType;
        }

        @Override
        public int getViewType() {
            return mViewType;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public String toString() {
            return mHomeModel.getModuleName();
        }

        @Override
        public String getText() {
            return toString();
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }
    }
}
