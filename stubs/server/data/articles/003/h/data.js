{"cells":[{"thumb":"c0.png","rowWidth":1024,"rowHeight":768,"layers":[]}]}
