{"cells":[{"thumb":"c0.png","rowWidth":768,"rowHeight":1024,"layers":[
 {"id":0,"effectType":"PDF","frame":{"top":0,"left":0,"width":768,"height":1024},"properties":{"contentURL":"doc/locked.pdf","overlayers":[]}}
]}]}
